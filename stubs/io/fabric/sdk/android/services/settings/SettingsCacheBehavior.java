/*
 * Stand-in for Fabric's settings cache choice (not served): the app names the type only as a
 * parameter type, so it has no constants.
 */
package io.fabric.sdk.android.services.settings;

public enum SettingsCacheBehavior {
}
