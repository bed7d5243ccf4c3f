package unnamed;

/**
 * What a settings parser gets besides the JSON.
 */
public interface SettingsContext {
}
