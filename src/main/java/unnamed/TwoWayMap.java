package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Two maps that the user keeps as inverses of each other: forward from keys to values and
 * backward from values to keys.
 */
final class TwoWayMap<K, V> {
    final Map<K, V> forward = new HashMap<>();
    final Map<V, K> backward = new HashMap<>();

    V getValue(K key) {
        return forward.get(key);
    }

    K getKey(V value) {
        return backward.get(value);
    }
}
