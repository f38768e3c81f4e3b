package app.track.player.base.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.accessibility.CaptioningManager;

import java.util.Locale;

/**
 * Small helpers of the player screen.
 */
public final class PlayerUtils {

    public static final String TAG = "Player";

    private PlayerUtils() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** A time as "m:ss" or "h:mm:ss"; a negative time gets a leading "-". */
    public static String formatTime(long ms, boolean text) {
        String sign = ms < 0 ? "-" : "";
        long seconds = Math.abs(ms) / 1000;
        long sec = seconds % 60;
        long min = seconds / 60 % 60;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, min, sec);
        }
        return String.format(Locale.US, "%s%d:%02d", sign, min, sec);
    }

    /** The typeface of the user's caption style, or the default one when it names none. */
    public static Typeface captionColor(Context context) {
        CaptioningManager manager =
                (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        Typeface typeface = manager == null ? null : manager.getUserStyle().getTypeface();
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
