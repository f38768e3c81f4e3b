/*
 * Holds the tag the app logs under and a helper that writes debug messages with it.
 */
package app.track.util;

import android.util.Log;

/**
 * The app's log tag.
 */
public final class AppIds {

    public static final String TAG = "VideoPlayer";

    private AppIds() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
