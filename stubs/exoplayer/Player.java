// Stand-in for the older ExoPlayer's Player and its EventListener, whose shapes 2.19.1 lacks; hands on to exoplayer 2.19.1.
package exoplayer;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * The state constants take 2.19.1's values; onPlayerError receives a PlaybackException here, where
 * the older EventListener received an ExoPlaybackException.
 */
public interface Player {

    int STATE_IDLE = com.google.android.exoplayer2.Player.STATE_IDLE;
    int STATE_READY = com.google.android.exoplayer2.Player.STATE_READY;
    int STATE_ENDED = com.google.android.exoplayer2.Player.STATE_ENDED;

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(int windowIndex, long positionMs);

    /** Seeks in the current window. */
    void seekTo(long positionMs);

    void seekToDefaultPosition();

    void stop();

    void release();

    int getCurrentWindowIndex();

    long getContentPosition();

    long getBufferedPosition();

    int getPlaybackState();

    Timeline getCurrentTimeline();

    long getDuration();

    long getCurrentPosition();

    void addListener(EventListener listener);

    interface EventListener {
        void onLoadingChanged(boolean isLoading);

        void onSeekProcessed();

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onPlayerError(PlaybackException error);
    }
}
