package unnamed;

/**
 * Settings loaded for a component.
 */
public interface SettingsData {
}
