// Stand-in for ExoPlayer's ExoPlaybackException under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a;

import com.google.android.exoplayer2.PlaybackException;

public final class f_2 extends Exception {

    public f_2(PlaybackException cause) {
        super(cause);
    }
}
