/*
 * Provides settings data, either directly or loaded under a given cache behavior.
 */
package unnamed;

import io.fabric.sdk.android.services.settings.SettingsCacheBehavior;

public interface SettingsSource {
    SettingsData getSettings();

    SettingsData loadSettings(SettingsCacheBehavior settingsCacheBehavior);
}
