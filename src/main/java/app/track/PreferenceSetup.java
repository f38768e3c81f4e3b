/*
 * Opens one SharedPreferences file chosen through a builder and keeps it in a static field for the
 * whole process. The setters fill in the context, mode, name and default-file switch, and build()
 * resolves the file name and stores the result. getPreferences returns null until build has run,
 * and each later build replaces the stored file.
 */
package app.track;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app-wide preferences once at start-up; VideoFlags reads and writes them.
 */
public final class PreferenceSetup {

    private static SharedPreferences preferences;

    private PreferenceSetup() {
    }

    /**
     * The preferences opened by the last build().
     */
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static final class Builder {
        private Context context;
        /**
         * Private mode is used unless setMode is called.
         */
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefaultSharedPreference;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        /**
         * True opens the default preferences file ("<package>_preferences") instead of prefsName.
         */
        public Builder setUseDefaultSharedPreference(boolean useDefaultSharedPreference) {
            this.useDefaultSharedPreference = useDefaultSharedPreference;
            return this;
        }

        public void build() {
            // With the switch on, a package "a.b" opens "a.b_preferences"; with it off, prefsName
            // is used as given.
            String name = useDefaultSharedPreference
                    ? context.getPackageName() + "_preferences" : prefsName;
            // The context must be set before build, since both the name and the file come from it.
            preferences = context.getSharedPreferences(name, mode);
        }
    }
}
