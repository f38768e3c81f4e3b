// Stand-in for the older ExoPlayer's SimpleExoPlayer, with the listener shapes the app implements; hands on to exoplayer 2.19.1's ExoPlayer.
package exoplayer;

import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player.Listener;
import com.google.android.exoplayer2.Player.PositionInfo;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Wraps a 2.19.1 ExoPlayer and passes each call straight through, reading the window index as the
 * media item index. Listeners are adapted: seek-reason discontinuities are reported as
 * onSeekProcessed, track and timeline changes are re-read from the player's current track groups,
 * selections and manifest, and cue groups reach the text output as their cue list. Setting a text
 * output or video listener again removes the one before it. prepare without resetState reactivates
 * the last mapped track info once the new source is prepared.
 */
public class SimpleExoPlayer implements Player {

    public final ExoPlayer player;
    public final DefaultTrackSelector trackSelector;
    /** The one text output and the one video listener; setting another replaces it. */
    private Listener textListener;
    private Listener videoListener;

    public SimpleExoPlayer(ExoPlayer player, DefaultTrackSelector trackSelector) {
        this.player = player;
        this.trackSelector = trackSelector;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void seekToDefaultPosition() {
        player.seekToDefaultPosition();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public int getCurrentWindowIndex() {
        return player.getCurrentMediaItemIndex();
    }

    @Override
    public long getContentPosition() {
        return player.getContentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return player.getCurrentTimeline();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** Plays the source from its start. */
    public void prepare(MediaSource source) {
        player.setMediaSource(source);
        player.prepare();
    }

    /**
     * Without resetState the tracks last selected stay the current ones until the new source's
     * tracks are selected.
     */
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        Object kept = resetState ? null : trackSelector.getCurrentMappedTrackInfo();
        player.setMediaSource(source, resetPosition);
        player.prepare();
        if (kept != null) {
            trackSelector.onSelectionActivated(kept);
        }
    }

    public int getRendererType(int index) {
        return player.getRendererType(index);
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        player.setVideoSurfaceView(surfaceView);
    }

    public void setTextOutput(final TextOutput output) {
        textListener = replace(textListener, new Listener() {
            @Override
            public void onCues(CueGroup cueGroup) {
                output.onCues(cueGroup.cues);
            }
        });
    }

    public void setVideoListener(final VideoListener listener) {
        videoListener = replace(videoListener, new Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize size) {
                listener.onVideoSizeChanged(size.width, size.height, size.unappliedRotationDegrees,
                        size.pixelWidthHeightRatio);
            }

            @Override
            public void onRenderedFirstFrame() {
                listener.onRenderedFirstFrame();
            }
        });
    }

    @Override
    public void addListener(final EventListener listener) {
        player.addListener(new Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.onLoadingChanged(isLoading);
            }

            @Override
            public void onPositionDiscontinuity(PositionInfo oldPosition,
                                                PositionInfo newPosition, int reason) {
                if (reason == com.google.android.exoplayer2.Player.DISCONTINUITY_REASON_SEEK) {
                    listener.onSeekProcessed();
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                listener.onTracksChanged(player.getCurrentTrackGroups(), player.getCurrentTrackSelections());
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                listener.onTimelineChanged(timeline, player.getCurrentManifest(), reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                listener.onPlaybackParametersChanged(parameters);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.onPlayerError(error);
            }
        });
    }

    private Listener replace(Listener old, Listener listener) {
        if (old != null) {
            player.removeListener(old);
        }
        player.addListener(listener);
        return listener;
    }
}
