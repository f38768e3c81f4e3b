// Stand-in for ExoPlayer's Util under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.p0;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;

public final class w {

    /** SDK_INT */
    public static final int a = Util.SDK_INT;

    /** getUserAgent */
    public static String v(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }

    /** getStringForTime */
    public static String u(StringBuilder builder, Formatter formatter, long timeMs) {
        return Util.getStringForTime(builder, formatter, timeMs);
    }

    /**
     * maybeRequestReadExternalStoragePermission: true when a local uri needs the storage
     * permission that has not been granted; the request has then been made.
     */
    public static boolean A(Activity activity, Uri... uris) {
        return Util.maybeRequestReadExternalStoragePermission(activity, uris);
    }
}
