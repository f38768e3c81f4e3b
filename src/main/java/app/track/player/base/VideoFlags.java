package app.track.player.base;

import app.track.PreferenceSetup;

/**
 * Boolean flags of the player screen, kept in the preferences PreferenceSetup opened.
 */
public final class VideoFlags {

    private VideoFlags() {
    }

    /** True once the flag has been set, whatever its value. */
    public static boolean isSet(String key) {
        return PreferenceSetup.getPreferences().contains(key);
    }

    public static void setFlag(String key, boolean value) {
        PreferenceSetup.getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getFlag(String key, boolean defaultValue) {
        return PreferenceSetup.getPreferences().getBoolean(key, defaultValue);
    }
}
