package unnamed;

/**
 * A request for settings.
 */
public interface SettingsRequest {
}
