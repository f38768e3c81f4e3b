// Stand-in for ExoPlayer's PlaybackParameters under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a;

import com.google.android.exoplayer2.PlaybackParameters;

public final class u {

    public final PlaybackParameters parameters;

    public u(PlaybackParameters parameters) {
        this.parameters = parameters;
    }
}
