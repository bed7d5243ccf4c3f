package unnamed;

/**
 * How an HTTP request is set up.
 */
public interface RequestConfig {
}
