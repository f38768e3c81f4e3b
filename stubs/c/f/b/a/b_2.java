// Stand-in for ExoPlayer's C under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a;

import com.google.android.exoplayer2.C;

public final class b_2 {

    /** usToMs */
    public static long b(long timeUs) {
        return C.usToMs(timeUs);
    }
}
