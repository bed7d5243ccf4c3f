/*
 * Holds one shared constant, a default tag whose value is null.
 */
package unnamed;

public final class Constants {
    public static final String DEFAULT_TAG = null;
}
