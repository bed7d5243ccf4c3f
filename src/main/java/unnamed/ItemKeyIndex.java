package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups items by key and remembers the key each item was last filed under.
 *
 * @param <TKey> the key type to use for indexing
 * @param <TItemValue> the item type
 */
final class ItemKeyIndex<TKey, TItemValue>
{
    /**
     * Maps keys and items to the objects used for look-ups in the registries.
     */
    interface KeyMapper<TKey, TItemValue>
    {
        /**
         * Gets the look-up object for the given item.
         * @param item the item to retrieve a key for
         * @return the key that corresponds to the item
         */
        Object itemKeyOf(TItemValue item);

        /**
         * Gets the look-up object for the given key.
         * @param key the key to map
         * @return the mapped key
         */
        Object keyOf(TKey key);
    }

    /**
     * The key registry.
     */
    LinkedHashMap<Object, List<TItemValue>> itemsByKey;
    /**
     * The item registry.
     */
    LinkedHashMap<Object, TKey> keyByItem;
    /**
     * The key mapper used for look-ups in both registries.
     */
    KeyMapper<TKey, TItemValue> keyFunction;

    /**
     * Both registries start empty and are filled directly through the package-private fields.
     */
    private ItemKeyIndex(KeyMapper<TKey, TItemValue> keyFunction)
    {
        this.keyByItem = new LinkedHashMap<Object, TKey>();
        this.itemsByKey = new LinkedHashMap<Object, List<TItemValue>>();
        this.keyFunction = keyFunction;
    }

    /**
     * Creates an index that uses keys and items themselves for look-ups.
     */
    ItemKeyIndex()
    {
        // Keys and items serve as their own look-up objects, so both registries follow their
        // equals and hashCode.
        this(new KeyMapper<TKey, TItemValue>() {
            @Override
            public final Object keyOf(TKey key)
            {
                return key;
            }

            @Override
            public final Object itemKeyOf(TItemValue item)
            {
                return item;
            }
        });
    }

    /**
     * Returns true if any item in the group maps to the same look-up object as item. The group
     * must not be null, and an empty group gives false.
     */
    final boolean containsSameKey(List<TItemValue> itemGroup, TItemValue item)
    {
        for (TItemValue existingItem : itemGroup)
        {
            // The existing item's look-up object receives the equals call, so it must not be null.
            if (this.keyFunction.itemKeyOf(existingItem).equals(this.keyFunction.itemKeyOf(item)))
                return true;
        }
        return false;
    }
}
