// Stand-in for the older ExoPlayer's ExoPlayerFactory, which 2.19.1 lacks; hands on to exoplayer 2.19.1.
package exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

public final class ExoPlayerFactory {

    /** A player built with the given track selector. */
    public static SimpleExoPlayer newSimpleInstance(Context context,
                                                    DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build(),
                trackSelector);
    }
}
