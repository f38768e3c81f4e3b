// Stand-in for ExoPlayer's SimpleExoPlayer under the shrunk name the app calls; hands on to exoplayer 2.19.1's ExoPlayer.
package c.f.b.a;

import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;

import c.f.b.a.l0.k;
import c.f.b.a.q0.g;

public class c0 implements v {

    public final ExoPlayer player;
    public final MappingTrackSelector trackSelector;
    /** The one text output and the one video listener; setting another replaces it. */
    private Player.Listener textListener;
    private Player.Listener videoListener;

    public c0(ExoPlayer player, MappingTrackSelector trackSelector) {
        this.player = player;
        this.trackSelector = trackSelector;
    }

    @Override
    public void i(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public boolean d() {
        return player.getPlayWhenReady();
    }

    @Override
    public void c(int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    @Override
    public void g(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void e() {
        player.seekToDefaultPosition();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void a() {
        player.release();
    }

    @Override
    public int h() {
        return player.getCurrentMediaItemIndex();
    }

    @Override
    public long j() {
        return player.getContentPosition();
    }

    @Override
    public long k() {
        return player.getBufferedPosition();
    }

    @Override
    public int l() {
        return player.getPlaybackState();
    }

    @Override
    public Timeline n() {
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

    /** prepare(source): plays the source from its start. */
    public void m(MediaSource source) {
        player.setMediaSource(source);
        player.prepare();
    }

    /**
     * prepare(source, resetPosition, resetState). Without resetState the tracks last selected stay
     * the current ones until the new source's tracks are selected.
     */
    public void b(MediaSource source, boolean resetPosition, boolean resetState) {
        Object kept = resetState ? null : trackSelector.getCurrentMappedTrackInfo();
        player.setMediaSource(source, resetPosition);
        player.prepare();
        if (kept != null) {
            trackSelector.onSelectionActivated(kept);
        }
    }

    /** getRendererType: 1 audio, 2 video, 3 text. */
    public int p(int index) {
        return player.getRendererType(index);
    }

    /** setVideoSurfaceView */
    public void I(SurfaceView surfaceView) {
        player.setVideoSurfaceView(surfaceView);
    }

    /** setTextOutput */
    public void C(final k output) {
        textListener = replace(textListener, new Player.Listener() {
            @Override
            public void onCues(CueGroup cueGroup) {
                output.j(cueGroup.cues);
            }
        });
    }

    /** setVideoListener */
    public void D(final g listener) {
        videoListener = replace(videoListener, new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize size) {
                listener.b(size.width, size.height, size.unappliedRotationDegrees,
                        size.pixelWidthHeightRatio);
            }

            @Override
            public void onRenderedFirstFrame() {
                listener.i();
            }
        });
    }

    @Override
    public void f(final v.a_2 listener) {
        player.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.b(isLoading);
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                                Player.PositionInfo newPosition, int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    listener.e();
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.f(playWhenReady, playbackState);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.c(repeatMode);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                listener.h(player.getCurrentTrackGroups(), player.getCurrentTrackSelections());
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                listener.g(timeline, player.getCurrentManifest(), reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                listener.a(parameters);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.d(error);
            }
        });
    }

    private Player.Listener replace(Player.Listener old, Player.Listener listener) {
        if (old != null) {
            player.removeListener(old);
        }
        player.addListener(listener);
        return listener;
    }
}
