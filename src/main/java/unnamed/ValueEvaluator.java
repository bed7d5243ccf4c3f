package unnamed;

/**
 * Maps a fraction t to a value between a start and an end.
 */
public interface ValueEvaluator<T> {
	/**
	 * Computes a value between {@code startValue} and {@code endValue}
	 * for the given fraction {@code t}.
	 *
	 * @param t The fraction
	 * @param startValue The start value
	 * @param endValue The end value
	 * @return The computed value
	 */
	public T evaluate(final float t, final T startValue, final T endValue);
}
