/*
 * Declares getters for the lower and upper integer limits of a range.
 */
package unnamed;

public interface MinMaxRange {
    int getMinimum();
    int getMaximum();
}
