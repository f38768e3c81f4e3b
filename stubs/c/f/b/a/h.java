// Stand-in for ExoPlayer's ExoPlayerFactory under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

import c.f.b.a.m0.c_2;

public final class h {

    /** newSimpleInstance: a player built with the given track selector. */
    public static c0 a(Context context, c_2 trackSelector) {
        return new c0(new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build(),
                trackSelector);
    }
}
