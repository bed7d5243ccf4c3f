package unnamed;

/**
 * Handler a flavour activity attaches through ActivityAttacher.
 */
public class ActivityHandler {
}
