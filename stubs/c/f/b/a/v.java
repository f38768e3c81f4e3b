// Stand-in for ExoPlayer's Player and its EventListener under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface v {

    /** setPlayWhenReady */
    void i(boolean playWhenReady);

    /** getPlayWhenReady */
    boolean d();

    /** seekTo(windowIndex, positionMs) */
    void c(int windowIndex, long positionMs);

    /** seekTo(positionMs) in the current window */
    void g(long positionMs);

    /** seekToDefaultPosition */
    void e();

    void stop();

    /** release */
    void a();

    /** getCurrentWindowIndex */
    int h();

    /** getContentPosition */
    long j();

    /** getBufferedPosition */
    long k();

    /** getPlaybackState: 1 idle, 2 buffering, 3 ready, 4 ended */
    int l();

    /** getCurrentTimeline */
    Timeline n();

    long getDuration();

    long getCurrentPosition();

    /** addListener */
    void f(a_2 listener);

    /** Player.EventListener */
    interface a_2 {
        /** onLoadingChanged */
        void b(boolean isLoading);

        /** onSeekProcessed */
        void e();

        /** onPlayerStateChanged */
        void f(boolean playWhenReady, int playbackState);

        /** onRepeatModeChanged */
        void c(int repeatMode);

        /** onTracksChanged */
        void h(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        /** onTimelineChanged */
        void g(Timeline timeline, Object manifest, int reason);

        /** onPlaybackParametersChanged */
        void a(PlaybackParameters playbackParameters);

        /** onPlayerError */
        void d(PlaybackException error);
    }
}
