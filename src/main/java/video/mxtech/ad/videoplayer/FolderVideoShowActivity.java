/*
 * Plays the local video files listed in AdConfig.tempFiles, starting at an index taken from the
 * launching intent, using a SimpleExoPlayer that draws into a SurfaceView under a custom control
 * panel. onCreate picks the index or turns the intent's data into a one-file list, requests audio
 * focus, builds the views and installs a swipe listener that seeks, sets the volume or sets the
 * brightness. initializePlayer builds the player only if that focus request was granted and then
 * prepares the current file; releasePlayer saves the play state and position so the next build can
 * resume from them. The lifecycle callbacks decide when those two run: onStart and onStop above
 * SDK 23, onResume and onPause at or below it. The panel is shown and hidden through runnables
 * posted on controlRoot, and updateProgress re-posts itself while playback is active. A "videoend"
 * flag in VideoFlags is set by the player listener and read by the play button and the play/pause
 * display.
 */
package video.mxtech.ad.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import exoplayer.AdaptiveTrackSelection;
import exoplayer.CaptionStyleCompat;
import exoplayer.DefaultTrackSelector;
import exoplayer.ExoPlayerFactory;
import exoplayer.Player;
import exoplayer.SimpleExoPlayer;
import exoplayer.TextOutput;
import exoplayer.VideoListener;

import app.track.player.base.SwipeGestureListener;
import app.track.player.base.VideoFlags;
import app.track.util.AdConfig;
import app.track.player.base.util.PathResolver;
import app.track.player.base.util.PlayerUtils;
import app.track.util.PrefsStore;
import app.track.player.base.util.TimeBar;
import app.track.util.TrackSelectionDialog;

import java.io.File;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import video.mxtech.ad.videoplayer.video.AspectRatioFrameLayout;
import video.mxtech.ad.videoplayer.video.SubtitleView;

public class FolderVideoShowActivity extends AppCompatActivity implements
        View.OnClickListener, AudioManager.OnAudioFocusChangeListener, TextOutput, VideoListener,
        TimeBar.OnScrubListener {

    /**
     * Static, so every instance of this activity shares one meter. The track selection factory and
     * the data source factory are both built with it. It has no context, so it does not follow
     * the network type.
     */
    public static final DefaultBandwidthMeter bandwidthMeter =
            new DefaultBandwidthMeter.Builder(null).build();

    /**
     * Its activated state becomes false after onClick switches to landscape and true after it
     * switches to portrait.
     */
    public ImageView rotateButton;
    /**
     * Starts GONE and shows the chosen resize mode's description for 3000 ms after each scale
     * toggle tap.
     */
    public TextView scaleToggleText;
    /**
     * Icons and descriptions for resize modes 0 to 4, in the order fit, width, height, fill and
     * zoom, as updateScaleButton maps them.
     */
    public Drawable scaleFitIcon;
    public Drawable scaleWidthIcon;
    public Drawable scaleHeightIcon;
    public Drawable scaleFillIcon;
    public Drawable scaleZoomIcon;
    public String scaleFitDesc;
    public String scaleWidthDesc;
    public String scaleHeightDesc;
    public String scaleFillDesc;
    public String scaleZoomDesc;
    /**
     * Made visible only while the "guideview" flag is unset, and hidden 3000 ms later.
     */
    public LottieAnimationView guideAnimation;

    /**
     * Passes each call straight to the player and returns true, so no caller ever takes its
     * rejected-request path with it. initControlViews installs it as controlDispatcher.
     */
    public static final PlaybackDispatcher defaultDispatcher = new PlaybackDispatcher() {
        @Override
        public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
            player.setPlayWhenReady(playWhenReady);
            return true;
        }

        @Override
        public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
            player.seekTo(windowIndex, positionMs);
            return true;
        }
    };

    /**
     * Built together with trackSelector in initializePlayer and cleared in releasePlayer, so it is
     * null whenever player is null.
     */
    public TrackSelectionDialog trackSelectionDialog;
    /**
     * Set once in onCreate through buildDataSourceFactory(true); every ProgressiveMediaSource
     * built for a file reads from it.
     */
    public DataSource.Factory dataSourceFactory;
    /**
     * The activity itself, used as the Context for resources, preferences, views and the data
     * source factory.
     */
    public Activity activity = this;
    public SimpleExoPlayer player;
    public PlaybackDispatcher controlDispatcher;
    /**
     * The same object is given to requestAudioFocus in onCreate and to abandonAudioFocus in
     * releasePlayer, so the abandon matches the request.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = this;
    public AudioManager audioManager;
    /**
     * Result of the single requestAudioFocus call in onCreate, or AUDIOFOCUS_REQUEST_FAILED when
     * there is no AudioManager. initializePlayer does nothing unless it equals
     * AUDIOFOCUS_REQUEST_GRANTED. It is not written anywhere else in this class.
     */
    public int audioFocusState;

    /**
     * Rebuilt from AdConfig.tempFiles.get(currentIndex) whenever a file is loaded; its name goes
     * to titleView and its absolute path to the "lastPlayed" preference.
     */
    public File currentFile;
    /**
     * Index into AdConfig.tempFiles of the file being played. playNext and playPrevious keep it
     * between 0 and size minus 1, and initializePlayer needs it in that range.
     */
    public int currentIndex;
    public SharedPreferences prefs;

    public DefaultTrackSelector trackSelector;

    public SurfaceView surfaceView;
    public LinearLayout shutterView;
    public AspectRatioFrameLayout contentFrame;
    public ImageView indicatorImage;
    public SubtitleView subtitleView;

    public FrameLayout overlayFrame;

    /**
     * While true, the swipe gestures do nothing, the top and bottom bars stay GONE and
     * applySystemUiVisibility adds the immersive flags.
     */
    public boolean controlsLocked = false;

    public LinearLayout controlRoot;
    public View lockButton;
    public View unlockButton;


    /* control views */
    public TextView positionView;
    public TextView durationView;

    public TextView progressTextView;
    public ImageView backButton;


    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * True between onScrubStart and onScrubStop. updateProgress then leaves positionView alone, so
     * the preview written by onScrubMove is not overwritten.
     */
    public boolean isSeeking;



    public TimeBar timeBar;
    /**
     * One scratch window reused by every timeline lookup here; each getWindow call overwrites its
     * fields.
     */
    public Timeline.Window window;



    public View prevButton;
    public View nextButton;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView scaleToggleButton;
    public TextView titleView;


    public View audioTrackButton;
    public View subtitleTrackButton;


    /**
     * Play state handed to the next player that is built: true from onCreate and onNewIntent,
     * otherwise the value read in releasePlayer.
     */
    public boolean playWhenReady;
    /**
     * A resumeWindow of -1 means no saved position. resetResumePosition sets that value, and
     * saveResumePosition fills both fields from the player.
     */
    public int resumeWindow;
    public long resumePosition;
    /**
     * Uptime in ms at which the pending hide fires, or C.TIME_UNSET when none is scheduled;
     * onSingleTap reads it.
     */
    public long hideAtMs;

    /**
     * When true, the time bar and seeking treat all timeline windows as one span; otherwise they
     * cover only the current window. It starts false.
     */
    public boolean multiWindow;
    /**
     * Delay before the panel hides itself. A value of zero or less turns auto-hide off in
     * scheduleHideControls.
     */
    public int controlsTimeoutMs = 3000;

    /**
     * Posted on controlRoot by scheduleHideControls. Removing it by this same reference cancels
     * it.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public Drawable volumeIcon;
    public Drawable brightnessIcon;

    /**
     * Display size in pixels, refreshed in onConfigurationChanged. The gesture math divides by
     * these values, so they must be nonzero.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * The window whose screenBrightness onCreate restores and the brightness gesture changes.
     */
    public Window activityWindow;


    /**
     * Posted by updateProgress itself, so the progress display refreshes in a loop until the panel
     * hides or playback goes idle or ends.
     */
    public Runnable updateProgressRunnable = new Runnable() {

        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Finds the video surface views and styles the subtitles from fixed colors plus
     * PlayerUtils.captionColor(activity). It then starts contentFrame in resize mode 0, which
     * updateScaleButton shows as fit.
     */
    @SuppressLint("WrongConstant")
    public final void initVideoViews() {

        contentFrame = findViewById(R.id.exo_content_frame);
        surfaceView = findViewById(R.id.exo_surfaceView);
        shutterView = findViewById(R.id.exo_shutter);

        subtitleView = findViewById(R.id.exo_subtitles);

        // The layout may lack a subtitle view, and every use of subtitleView checks for null.
        if (subtitleView != null) {
            subtitleView.setUserDefaultStyle();
            subtitleView.setStyle(new CaptionStyleCompat(
                    0XFFFFFFFF, 0, 0, 0, 0XFFFFFFFF, PlayerUtils.captionColor(activity)));
            subtitleView.setUserDefaultTextSize();
        }
        overlayFrame = findViewById(R.id.exo_overlay);
        indicatorImage = findViewById(R.id.imgIndicator);
        progressTextView = findViewById(R.id.exo_progress_text_view);


        setResizeMode(contentFrame, 0);
    }

    /**
     * Must run after setContentView and before showControls, since the show, hide and update
     * methods use controlRoot without null checks. Buttons missing from the layout are skipped,
     * and each one that is found sends its clicks to onClick.
     */
    public final void initControlViews() {

        controlRoot = findViewById(R.id.llControlRoot);

        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);

        // Every play, pause and seek request from the controls goes through this dispatcher.
        this.controlDispatcher = defaultDispatcher;
        window = new Timeline.Window();
        formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder, which every Util.getStringForTime call reuses.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // The time bar reports drags back through onScrubStart, onScrubMove and onScrubStop.
        timeBar = findViewById(R.id.exo_progress);
        if (timeBar != null) {
            timeBar.setListener(this);
        }


        backButton = findViewById(R.id.back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        titleView = findViewById(R.id.exo_title);
        audioTrackButton = findViewById(R.id.exo_audio_track);
        if (audioTrackButton != null) {
            audioTrackButton.setOnClickListener(this);
        }
        subtitleTrackButton = findViewById(R.id.exo_subtitle_track);
        if (subtitleTrackButton != null) {
            subtitleTrackButton.setOnClickListener(this);
        }


        // play controls

        unlockButton = findViewById(R.id.exo_unlock);
        if (unlockButton != null) {
            unlockButton.setOnClickListener(this);
        }
        lockButton = findViewById(R.id.exo_lock);
        if (lockButton != null) {
            lockButton.setOnClickListener(this);
        }


        rotateButton = findViewById(R.id.exo_rotate);
        if (rotateButton != null) {
            rotateButton.setOnClickListener(this);
        }

        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        scaleToggleButton = findViewById(R.id.exo_scale_toggle);
        if (scaleToggleButton != null) {
            scaleToggleButton.setOnClickListener(this);
        }

        // Unlike the buttons, this view is used without a null check, so the layout must provide
        // it.
        scaleToggleText = findViewById(R.id.exo_scale_toggle_text);
        scaleToggleText.setVisibility(View.GONE);

        // The drawables and strings are loaded once here, so updateScaleButton and the gestures
        // can swap them without further lookups.
        Resources resources = activity.getResources();
        scaleFitIcon = resources.getDrawable(R.drawable.simple_scale_fit);
        scaleWidthIcon = resources.getDrawable(R.drawable.simple_scale_width);
        scaleHeightIcon = resources.getDrawable(R.drawable.simple_scale_height);
        scaleFillIcon = resources.getDrawable(R.drawable.simple_scale_fill);
        scaleZoomIcon = resources.getDrawable(R.drawable.simple_scale_zoom);
        volumeIcon = resources.getDrawable(R.drawable.simple_volume);
        brightnessIcon = resources.getDrawable(R.drawable.simple_brightness);
        scaleFitDesc = resources.getString(R.string.exo_controls_scale_fit_description);
        scaleWidthDesc = resources.getString(R.string.exo_controls_scale_width_description);
        scaleHeightDesc = resources.getString(R.string.exo_controls_scale_height_description);
        scaleFillDesc = resources.getString(R.string.exo_controls_scale_fill_description);
        scaleZoomDesc = resources.getString(R.string.exo_controls_scale_zoom_description);


    }

    /**
     * Asks the application object, which must be a VideoProjectorApp, for the factory. Passing
     * true hands it the shared bandwidthMeter, and false passes null.
     */
    public final DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((VideoProjectorApp) getApplication())
                .createMediaSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * C.TIME_UNSET (Long.MIN_VALUE + 1) serves as the "unset" time here, in hideAtMs
     * and in the window checks in updateProgress.
     */
    public final void resetResumePosition() {
        resumeWindow = -1;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Restarts the auto-hide countdown. The old pending hide is removed first, so only one is ever
     * queued. With the default 3000 ms, a call at uptime 10000 sets hideAtMs to 13000.
     */
    public final void scheduleHideControls() {
        removeCallbacks(hideControlsRunnable);
        if (controlsTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + controlsTimeoutMs;
            controlRoot.postDelayed(hideControlsRunnable, controlsTimeoutMs);
        } else {
            hideAtMs = C.TIME_UNSET;
        }
    }

    /**
     * Besides hiding the panel, this stops the progress loop, because updateProgress returns early
     * while the panel is hidden. It also clears the hide deadline.
     */
    public final void hideControls() {
        controlRoot.setVisibility(View.GONE);
        removeCallbacks(updateProgressRunnable);
        removeCallbacks(hideControlsRunnable);
        hideAtMs = C.TIME_UNSET;
    }

    /**
     * Safe to call repeatedly: the player is built only on the first call. The current file is
     * prepared again on every call that passes the storage permission check.
     */
    public final void initializePlayer() {
        // audioFocusState is written only in onCreate, so this checks the result of that first
        // request.
        if (audioFocusState != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }

        // The player and its selectors are created once and kept across later calls until
        // releasePlayer clears them.
        if (player == null) {

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            trackSelectionDialog =
                    new TrackSelectionDialog(trackSelector, videoTrackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);


            // The listener is attached before any source is prepared, so it sees the first READY
            // and ENDED states.
            attachPlayer(player);

            // Reading the field lets a rebuilt player continue in the play state saved by
            // releasePlayer.
            player.setPlayWhenReady(playWhenReady);
        }

        // prepare the player with the source.
        if (!Util.maybeRequestReadExternalStoragePermission(
                this, Uri.fromFile(currentFile = new File(AdConfig.tempFiles.get(currentIndex).getPath())))) {

            // Reached only when the storage permission is already held. Otherwise
            // Util.maybeRequestReadExternalStoragePermission has started a request, and
            // onRequestPermissionsResult calls initializePlayer again. currentFile was already
            // assigned inside the condition, before the check.
            titleView.setText(currentFile.getName());
            // Records the file under "lastPlayed"; playNext and playPrevious write the same key.
            PrefsStore.putString(activity, "lastPlayed", currentFile.getAbsolutePath());

            // Each file gets a new progressive source from the shared dataSourceFactory, using the
            // default set of extractors.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory, new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));

            // A saved window is sought to before prepare, which receives !haveResumePosition.
            boolean haveResumePosition = resumeWindow != -1;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            player.prepare(mediaSource, !haveResumePosition, false);

            // The track buttons are refreshed here and again by onTracksChanged once the tracks
            // are known.
            refreshUi_tracks();
        }
    }

    /**
     * Called from onCreate only when the stored preference matches AdConfig.adSpaceName; it only
     * writes a debug log.
     */
    public final void logLoad() {
        Log.d("load", "function");
    }

    /**
     * Controls are hidden even when there is no player. Past the last file, the activity only
     * finishes once the player has ended.
     */
    public final void playNext() {
        hideControls();
        if (player == null) return;
        // Moves on only while a later entry exists. For example, with 3 files at index 2, nothing
        // new is loaded.
        if (currentIndex + 1 < AdConfig.tempFiles.size()) {
            currentIndex++;
            currentFile = new File(AdConfig.tempFiles.get(currentIndex).getPath());
            titleView.setText(currentFile.getName());
            PrefsStore.putString(activity, "lastPlayed", currentFile.getAbsolutePath());

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory, new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));

            // Stop, then seek to 0, then prepare the new source. The remembered resume position is
            // not used here.
            player.stop();
            player.seekTo(0);
            player.prepare(mediaSource);
        } else {
            // At the last file, the activity finishes only if playback has reached STATE_ENDED;
            // otherwise the call does nothing more.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                finish();
            }
        }
    }

    /**
     * Gives contentFrame the display aspect ratio: width times the pixel ratio, divided by height.
     * For example, 1280 by 720 with a pixel ratio of 1 gives about 1.78. A height of 0 falls back
     * to 1, which avoids dividing by zero.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        if (contentFrame != null) {
            float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
            contentFrame.setAspectRatio(aspectRatio);
        }
    }

    /**
     * The visibility of controlRoot decides whether the panel counts as shown; the update methods
     * return early when this is false.
     */
    @SuppressLint("WrongConstant")
    public final boolean isControlsVisible() {
        return controlRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the dragged position while scrubbing. updateProgress skips positionView meanwhile,
     * because isSeeking is true.
     */
    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        if (positionView != null) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
    }

    /**
     * Mirrors playNext. At index 0, the player seeks to its default position instead.
     */
    public final void playPrevious() {
        hideControls();
        if (player == null) return;
        // Steps back only while an earlier entry exists.
        if (currentIndex - 1 >= 0) {
            currentIndex--;
            currentFile = new File(AdConfig.tempFiles.get(currentIndex).getPath());
            titleView.setText(currentFile.getName());
            PrefsStore.putString(activity, "lastPlayed", currentFile.getAbsolutePath());

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory, new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));

            player.stop();
            player.seekTo(0);
            player.prepare(mediaSource);
        } else {
            // At index 0 there is no earlier file, so the current one restarts from its default
            // position.
            player.seekToDefaultPosition();
        }
    }

    /**
     * Order matters. The play state and position are read into playWhenReady, resumeWindow and
     * resumePosition before release and the null assignment, so the next initializePlayer can
     * resume from them.
     */
    public final void releasePlayer() {
        // Does nothing without a player, so a second call finds null and returns, for example
        // onStop after onBackPressed.
        if (player != null) {
            player.stop();
            // Focus is abandoned with the same listener object that onCreate registered.
            audioManager.abandonAudioFocus(audioFocusListener);
            playWhenReady = player.getPlayWhenReady();
            saveResumePosition();
            player.release();
            player = null;
            // The selector and dialog belong to this player and are built again with the next one.
            trackSelector = null;
            trackSelectionDialog = null;
        }
    }

    /**
     * Null runnables are ignored. The hide and progress runnables are both posted on controlRoot,
     * so this is where they are cancelled.
     */
    public void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            controlRoot.removeCallbacks(runnable);
        }
    }

    /**
     * Keeps the panel up for the whole drag by cancelling the pending hide; onScrubStop schedules
     * a new one.
     */
    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        removeCallbacks(hideControlsRunnable);
        isSeeking = true;
    }

    /**
     * Focuses the button that a press would act on: play while not playing or without a player,
     * and pause while playing.
     */
    public final void requestPlayPauseFocus() {
        SimpleExoPlayer player = this.player;
        boolean playing = player != null && player.getPlayWhenReady();
        if (!playing && playButton != null) {
            playButton.requestFocus();
        } else if (playing && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    /**
     * Sends the seek through controlDispatcher. Only a dispatcher that returns false reaches the
     * updateProgress fallback, and defaultDispatcher returns true.
     */
    public final void dispatchSeekTo(int windowIndex, long positionMs) {
        if (!controlDispatcher.dispatchSeekTo(player, windowIndex, positionMs)) {
            // The seek was rejected.
            updateProgress();
        }
    }

    /**
     * A cancelled drag or a missing player skips the seek, but the hide countdown restarts either
     * way.
     */
    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        isSeeking = false;
        if (!canceled && player != null) {
            seekToTimelinePosition(position);
        }
        scheduleHideControls();
    }

    /**
     * Turns a time-bar position into a window index and a position inside that window. In
     * multi-window mode it walks the windows, subtracting each duration until the position fits.
     * For example, windows of 5000 and 8000 ms with position 7000 give window 1 at 2000, and
     * position 20000 passes the last window and is clamped to its end, 8000. Otherwise the current
     * window is used with the position unchanged.
     */
    public final void seekToTimelinePosition(long positionMs) {
        int windowIndex;
        Timeline timeline = player.getCurrentTimeline();
        if (multiWindow && !timeline.isEmpty()) {
            int windowCount = timeline.getWindowCount();
            windowIndex = 0;
            while (true) {
                long windowDurationMs = timeline.getWindow(windowIndex, window).getDurationMs();
                if (positionMs < windowDurationMs) {
                    break;
                } else if (windowIndex == windowCount - 1) {
                    // Seeking past the end of the last window should seek to the end of the timeline.
                    positionMs = windowDurationMs;
                    break;
                }
                positionMs -= windowDurationMs;
                windowIndex++;
            }
        } else {
            windowIndex = player.getCurrentWindowIndex();
        }
        dispatchSeekTo(windowIndex, positionMs);
    }

    /**
     * The shutter covers the surface until the first video frame has been rendered.
     */
    @Override
    public void onRenderedFirstFrame() {
        if (shutterView != null) {
            shutterView.setVisibility(View.GONE);
        }
    }

    /**
     * Disabled buttons stay visible at 30 percent alpha rather than being hidden, and enabled ones
     * are fully opaque. A null view is ignored.
     */
    public final void setButtonEnabled(boolean enabled, View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.3f);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Receives subtitle cues through the text output that attachPlayer sets on the player.
     */
    @Override
    public void onCues(List<Cue> cues) {
        if (subtitleView != null) {
            subtitleView.onCues(cues);
        }
    }

    /**
     * Route by which play/pause and seek requests reach the player; each method returns whether
     * the request was carried out. initControlViews installs defaultDispatcher, which carries out
     * every request.
     */
    public interface PlaybackDispatcher {

        boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);


        boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
    }

    /**
     * With edgeToEdge false, controlRoot fits the system windows while the layout flags still let
     * content draw under the bars. The hide-navigation, fullscreen and sticky immersive flags are
     * added when edgeToEdge is true or the controls are locked.
     */
    public final void applySystemUiVisibility(boolean edgeToEdge) {
        boolean showSystemUi = !edgeToEdge;
        ViewCompat.setFitsSystemWindows(controlRoot, showSystemUi);
        // Low profile dims the system bars, and only in edge-to-edge mode.
        int visibility = edgeToEdge ? View.SYSTEM_UI_FLAG_LOW_PROFILE : 0;
        // The layout and immersive flags are applied only from KitKat on; older versions get at
        // most low profile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (edgeToEdge || controlsLocked) {
                visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
        }
        contentFrame.setSystemUiVisibility(visibility);
    }

    /**
     * Locking hides the top and bottom bars and the rotate button, shows the unlock button, then
     * hides the panel. A tap still makes controlRoot visible while locked, but only the unlock
     * button appears in it, because the bars stay GONE until setLocked(false).
     */
    public final void setLocked(boolean locked) {
        this.controlsLocked = locked;

        View llControlTop = findViewById(R.id.llControlTop);
        llControlTop.setVisibility(locked?View.GONE:View.VISIBLE);

        View llControlBottom = findViewById(R.id.llControlBottom);
        llControlBottom.setVisibility(locked?View.GONE:View.VISIBLE);

        rotateButton.setVisibility(locked?View.GONE:View.VISIBLE);
        unlockButton.setVisibility(locked?View.VISIBLE:View.GONE);
        if(locked){
            hideControls();
        }else{
            showControls();
        }
    }

    /**
     * Connects the player to the surface, the subtitle output and the video callbacks, then
     * refreshes the panel. The listener keeps the "videoend" flag current, false on READY and true
     * on ENDED, and onClick and updatePlayPauseButtons read it. A null player only hides the
     * panel.
     */
    public final void attachPlayer(SimpleExoPlayer player) {
        if(player!=null){
            player.setVideoSurfaceView(surfaceView);
            player.setTextOutput(this);
            player.setVideoListener(this);
            refreshUi();
            player.addListener(new Player.EventListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    // READY also restarts the progress loop, which stops while playback is idle or
                    // ended.
                    if(playbackState==Player.STATE_READY){
                        VideoFlags.setFlag("videoend",false);
                        updateProgress();
                        updatePlayPauseButtons();
                    }
                    if(playbackState==Player.STATE_ENDED){
                        VideoFlags.setFlag("videoend",true);
                        updatePlayPauseButtons();
                    }

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups,
                                            TrackSelectionArray trackSelections) {
                    // The renderer indices for the track buttons are read again whenever the
                    // tracks change, for example after a new file is prepared.
                    refreshUi_tracks();
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onPlayerError(PlaybackException error) {

                }
            });

        }else{
            hideControls();
        }
    }

    /**
     * A plain pass-through; the mode numbers are the ones updateScaleButton maps to icons.
     */
    public final void setResizeMode(AspectRatioFrameLayout contentFrame, final int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    /**
     * Refreshes and focuses only when the panel was hidden. The system UI flags and the hide
     * countdown are reset on every call, so each call keeps the panel up for another
     * controlsTimeoutMs.
     */
    public final void showControls() {
        if (!isControlsVisible()) {
            controlRoot.setVisibility(View.VISIBLE);

            refreshUi();
            requestPlayPauseFocus();
        }
        applySystemUiVisibility(false);
        scheduleHideControls();
    }

    /**
     * Resolves the string resource and shows it as a long toast.
     */
    public final void showToastRes(int strId) {
        showToast(getString(strId));
    }

    /**
     * Gaining focus resumes playback, or builds the player if a full loss released it. A full loss
     * releases the player and saves its position. Transient losses, with or without ducking, pause
     * playback.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume your audio or video
                if (player == null) {
                    initializePlayer();
                } else {
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // stop audio or video and release the player
                releasePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // pause your audio or video and keep the stream ready for playback when focus returns
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
                break;
        }

    }

    /**
     * Both branches release the player and finish the activity; for the task root, finish is
     * called before the release.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            finish();

            releasePlayer();
        } else {
            releasePlayer();
            finish();
        }

    }



    /**
     * Every click ends by restarting the hide countdown, including the no-player case. The track
     * buttons open the selection dialog only once mapped track info exists, and they pass the
     * renderer index that refreshUi_tracks stored in the button tag.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        if (player == null) {
            // Nothing to do.
            scheduleHideControls();
            return;
        }
        if (audioTrackButton == v) {

            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                trackSelectionDialog.showSelectionDialog(this,
                        v.getContentDescription(),
                        trackSelector.getCurrentMappedTrackInfo(), (Integer) v.getTag());
            }
        } else if (subtitleTrackButton == v) {

            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                trackSelectionDialog.showSelectionDialog(this,
                        v.getContentDescription(),
                        trackSelector.getCurrentMappedTrackInfo(), (Integer) v.getTag());
            }
        } else if (lockButton == v) {

            setLocked(true);
        } else if (unlockButton == v) {

            setLocked(false);
        } else if (rotateButton == v) {

            // Rotation toggles between sensor landscape and fixed portrait, depending on the
            // current orientation.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                rotateButton.setActivated(false);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rotateButton.setActivated(true);
            }
        } else if (backButton == v) {
            onBackPressed();
        } else if (nextButton == v) {
            playNext();
        } else if (prevButton == v) {
            playPrevious();
        } else if (playButton == v) {
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
            Log.e("TAG", "onClick: =========0000000000000000000000000");
            // When the "videoend" flag is set, the current file is prepared again through
            // initializePlayer, which reuses the existing player.
            boolean videoend = VideoFlags.getFlag("videoend",false);
            if(videoend){
                requestPlayPauseFocus();
                Log.e("TAG", "onClick: =======================================================================");
                initializePlayer();
            }else{
                Log.e("TAG", "onClick:else00 ====================================================================");
            }
            updatePlayPauseButtons();
        } else if (pauseButton == v) {
            controlDispatcher.dispatchSetPlayWhenReady(player, false);
            updatePlayPauseButtons();
        } else if (scaleToggleButton == v) {
            // Cycles to the next resize mode, updates the button's icon and description, and then
            // shows that description as text for 3000 ms.
            Assertions.checkState(contentFrame != null);
            contentFrame.setResizeMode(contentFrame.getNextResizeMode());
            updateScaleButton();

            if (scaleToggleText.getVisibility() == View.GONE) {
                scaleToggleText.setVisibility(View.VISIBLE);
            }

            scaleToggleText.setText(scaleToggleButton.getContentDescription().toString());

            scaleToggleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaleToggleText.setVisibility(View.GONE);
                }
            }, 3000);
        }
        scheduleHideControls();
    }

    /**
     * Keeps screenWidth and screenHeight matching the new orientation, since the gesture scaling
     * divides by them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) { // SCREEN ORIENTATION CHANGE (PORTRAIT <=> LANDSCAPE)
        super.onConfigurationChanged(newConfig);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The play state, the resume reset and the data source factory are set first, because
     * initializePlayer, which runs later from onStart or onResume, needs them. After that it picks
     * the file, requests audio focus, restores brightness, builds the views and gesture handling,
     * and shows the panel.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant", "ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_video_show);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        playWhenReady = true;
        resetResumePosition();
        dataSourceFactory = buildDataSourceFactory(true);

        setContentView(R.layout.activity_folder_video_show);

        LinearLayout gifLayout = findViewById(R.id.ll_gif);
        guideAnimation = findViewById(R.id.loti);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.black));
        }

        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        try {
            // With extras present, the index is read (0 if the key is absent) and
            // AdConfig.tempFiles is used as it stands. Without extras, getExtras returns null and
            // the call throws. The fallback then resolves the intent's data to a path, which
            // becomes the only list entry, at index 0.
            currentIndex = getIntent().getExtras().getInt("INT_VIDEO_POSITION", 0);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Intent intent = getIntent();
                String uri = PathResolver.resolvePath(activity, intent.getData());
                PlayerUtils.log(uri);
                currentIndex = 0;
                AdConfig.tempFiles.clear();
                AdConfig.tempFiles.add(new File(uri));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        activityWindow = getWindow();
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Focus for the music stream is requested once here, and the result gates
        // initializePlayer.
        audioFocusState = (audioManager != null) ?
                audioManager.requestAudioFocus(audioFocusListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                : AudioManager.AUDIOFOCUS_REQUEST_FAILED;


        WindowManager.LayoutParams layout = activityWindow.getAttributes();
        // Brightness is stored as a percent string; the default "10" gives 0.1, and "55" gives
        // 0.55.
        layout.screenBrightness = Float.valueOf(PrefsStore.getString(activity, "playerBrightness", "10")) / 100f;
        activityWindow.setAttributes(layout);

        // The views must exist before the touch listener and showControls below use them.
        initVideoViews();
        initControlViews();


        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // Swipes on the overlay do three things: horizontal ones seek, vertical ones on the right
        // half set the music volume, and vertical ones on the left half set brightness. Nothing
        // happens while the controls are locked. The seek itself is applied only when the gesture
        // ends.
        overlayFrame.setOnTouchListener(new SwipeGestureListener() {
            public float seekDelta = -1; // distance to seek, relative
            // Stays -1 unless a horizontal swipe produced a target, so onGestureEnd seeks only
            // after a seek gesture.
            public float seekTarget = -1; // target timecode
            public int maxBrightness;
            public int maxVolume;
            public int startVolume;
            public int startBrightness;

            // Applies a pending seek target and clears the indicator icon, so the next gesture
            // sets its own icon.
            @Override
            public void onGestureEnd() {
                if (!controlsLocked) {
                    if (seekTarget >= 0) {
                        seekToTimelinePosition((long) seekTarget);
                    }
                    if (indicatorImage.getDrawable() != null) {
                        indicatorImage.setImageDrawable(null);
                    }
                    indicatorImage.setVisibility(View.GONE);
                    progressTextView.setVisibility(View.GONE);
                }
            }

            // Horizontal swipes only need the text. Vertical ones record the starting brightness
            // percent and volume, so the scroll amounts are applied relative to them.
            @Override
            public void onGestureStart(Direction d) {
                if (!controlsLocked) {
                    if (d == Direction.LEFT || d == Direction.RIGHT) {
                        progressTextView.setVisibility(View.VISIBLE);
                    } else { // brightness and usual cases
                        maxBrightness = 100;

                        if (activityWindow != null) { // screen not disposed
                            // A screenBrightness of 0.55 becomes 55.
                            startBrightness = (int) (activityWindow.getAttributes().screenBrightness * 100f);
                        }

                        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                        indicatorImage.setVisibility(View.VISIBLE);
                        progressTextView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onGestureScroll(Direction d, float amount) {
                if (!controlsLocked) {
                    if (d == Direction.LEFT || d == Direction.RIGHT) {
                        // Without a player (audio focus not granted) there is nothing to seek.
                        if (player == null) {
                            seekTarget = -1;
                            return;
                        }
                        // Swipes on media longer than 60000 ms span up to 60000 ms per full screen
                        // width. Example: width 1080 and a 540 px swipe give 30000 ms.
                        if (player.getDuration() <= 60000) {
                            // Shorter media scale by their own length: a duration of 40000, a
                            // width of 1080 and a 270 px swipe give 10000 ms.
                            seekDelta = player.getDuration() * amount / screenWidth;
                        } else {
                            seekDelta = 60000f * amount / screenWidth;
                        }
                        if (d == Direction.LEFT) {
                            seekDelta = seekDelta * -1;
                        }
                        // The target is clamped to between 0 and the duration. seekDelta is then
                        // recomputed from the clamped target, so the shown offset is the one that
                        // will be applied.
                        seekTarget = player.getCurrentPosition() + seekDelta;

                        seekTarget = (seekTarget < 0) ? 0 :
                                (seekTarget > player.getDuration()) ? player.getDuration() : seekTarget;
                        seekDelta = seekTarget - player.getCurrentPosition();

                        progressTextView.setText(PlayerUtils.formatTime((long) seekTarget, false) + " [" + (d == Direction.LEFT ? "-" : "+")
                                + PlayerUtils.formatTime((long) Math.abs(seekDelta), false) + "]");
                    } else {

                        // Vertical swipes cancel any seek target.
                        seekTarget = -1;

                        // touchX comes from the gesture listener. The right half, or a missing
                        // window, controls the volume.
                        if (touchX >= screenWidth / 2 || activityWindow == null) { // on right (or no window): volume
                            // A swipe of half the screen height covers the full volume range. For
                            // example, max 15, height 1920 and 480 px up give 7.5, which truncates
                            // to 7; from volume 5 that makes 12, then clamped to between 0 and
                            // max.
                            float delta = maxVolume * amount / (screenHeight / 2.0f);
                            if (d == Direction.DOWN) {
                                delta = -delta;
                            }
                            int newVolume = (int) delta + startVolume;
                            newVolume = newVolume < 0 ? 0 : (newVolume > maxVolume ? maxVolume : newVolume);
                            String progressText = "\t" + newVolume;

                            if (indicatorImage.getDrawable() == null) {
                                indicatorImage.setImageDrawable(volumeIcon);
                            }
                            progressTextView.setText(progressText);
                            // Flag 0 sets the volume without showing the system volume UI.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

                        } else {
                            // on left: brightness
                            if (touchX < screenWidth / 2) {
                                // Same scaling with a range of 0 to 100: a 96 px swipe on a 1920
                                // px screen moves 10 points.
                                float delta = maxBrightness * amount / (screenHeight / 2.0f);
                                if (d == Direction.DOWN) {
                                    delta = -delta;
                                }
                                int newBrightness = (int) delta + startBrightness;
                                newBrightness = newBrightness < 0 ? 0 : (newBrightness > maxBrightness ? maxBrightness : newBrightness);
                                String progressText = "\t" + newBrightness;

                                if (indicatorImage.getDrawable() == null) {
                                    indicatorImage.setImageDrawable(brightnessIcon);
                                }
                                progressTextView.setText(progressText);

                                WindowManager.LayoutParams winParams = activityWindow.getAttributes();
                                // The new percent is applied to the window and saved, so onCreate
                                // restores it next time.
                                winParams.screenBrightness = (float) newBrightness / 100;
                                activityWindow.setAttributes(winParams);
                                PrefsStore.putString(activity, "playerBrightness", String.valueOf(newBrightness));

                            }
                        }
                    }
                }
            }

            // A tap toggles the panel. A hidden panel can still hold a deadline, for example after
            // the lock button, because onClick reschedules after setLocked hides. An expired
            // deadline hides at once; otherwise the hide is posted again. showControls then
            // restarts the countdown.
            @Override
            public void onSingleTap() {
                if (isControlsVisible()) {
                    // hide controls
                    removeCallbacks(updateProgressRunnable);
                    removeCallbacks(hideControlsRunnable);
                    hideControls();
                    return;
                } else if (hideAtMs != C.TIME_UNSET) {
                    long delayMs = hideAtMs - SystemClock.uptimeMillis();
                    if (delayMs <= 0) {
                        hideControls();
                    } else {
                        controlRoot.postDelayed(hideControlsRunnable, delayMs);
                    }
                }
                refreshUi();
                showControls();
            }
        });

        // The panel starts visible and hides after controlsTimeoutMs.
        showControls();

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences(AdConfig.prefsName, 0);

        SharedPreferences.Editor editor = prefs.edit();


        // Compares the value stored under AdConfig.adSpaceName with that same name.
        if (prefs.getString(AdConfig.adSpaceName, "").equals(AdConfig.adSpaceName)) {
            logLoad();
        }


        // Guide animation, shown once

        if (!VideoFlags.isSet("guideview")) {

            // The flag is set right away, and the animation and its layout are hidden 3000 ms
            // later on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    gifLayout.setVisibility(View.GONE);
                    guideAnimation.setVisibility(View.GONE);

                }
            }, 3000);

            guideAnimation.setVisibility(View.VISIBLE);
            VideoFlags.setFlag("guideview", true);
        }

    }

    /**
     * The old player is dropped and the resume position cleared, so the new intent's video starts
     * from the beginning.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // The player is built again by the onResume that follows, which finds player null.
        super.onNewIntent(intent);
        releasePlayer();
        playWhenReady = true;
        resetResumePosition();
        setIntent(intent);
        // Without data, the index applies to the current AdConfig.tempFiles; with data, the list
        // is replaced by the single resolved file.
        currentIndex = intent.getIntExtra("INT_VIDEO_POSITION", 0);
        if (intent.getData() != null) {
            AdConfig.tempFiles.clear();
            AdConfig.tempFiles.add(new File(PathResolver.resolvePath(activity, intent.getData())));
        }
    }

    /**
     * At or below SDK 23, the player lives from onResume to onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    /**
     * A grant retries initializePlayer, which the pending request had stopped. A denial, or an
     * empty result from a cancelled request, shows a toast and closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToastRes(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Works together with onStart and onStop. Above SDK 23, the player is built in onStart
        // and released in onStop. At or below 23, onResume builds it and onPause releases it.
        if (Util.SDK_INT <= 23 || player == null) {
            // player == null also lets this rebuild a player above SDK 23 that was released while
            // started, for example by onNewIntent or by a full loss of audio focus.
            initializePlayer();
            PlayerUtils.log("onResume");
        }
    }

    /**
     * Above SDK 23, the player lives from onStart to onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
            PlayerUtils.log("onStart");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
            PlayerUtils.log("onStop");
        }
    }

    /**
     * Shows a long toast on the application context.
     */
    @SuppressLint("WrongConstant")
    public final void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Refreshes every part of the panel. Each update method returns early while the panel is
     * hidden, so nothing changes then.
     */
    public final void refreshUi() {
        updatePlayPauseButtons();
        updateNavigationButtons();
        updateScaleButton();
        updateProgress();
    }

    /**
     * Walks the renderers of the current mapped tracks. For each audio or text renderer that has
     * track groups, it stores the renderer's index in the matching button's tag, which onClick
     * passes to the dialog, and a text renderer also makes the subtitle button visible. Without a
     * player or mapped info, nothing changes.
     */
    public final void refreshUi_tracks() {
        if (player != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                // show player buttons
                for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                    TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(i);
                    if (rendererTrackGroups.length != 0) {
                        switch (player.getRendererType(i)) {
                            case C.TRACK_TYPE_AUDIO:
                                audioTrackButton.setVisibility(View.GONE);
                                audioTrackButton.setTag(i);
                                break;
                            case C.TRACK_TYPE_TEXT:
                                subtitleTrackButton.setVisibility(View.VISIBLE);
                                subtitleTrackButton.setTag(i);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Prev and next stay enabled at any position, since playNext and playPrevious handle the ends
     * of the list themselves. The time bar is enabled only when the current window is seekable,
     * and disabled with no player or an empty timeline.
     */
    public final void updateNavigationButtons() {
        if (!isControlsVisible()) {
            return;
        }
        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        boolean haveNonEmptyTimeline = timeline != null && !timeline.isEmpty();
        boolean isSeekable = false;
        if (haveNonEmptyTimeline) {
            int windowIndex = player.getCurrentWindowIndex();
            timeline.getWindow(windowIndex, window);
            isSeekable = window.isSeekable;
        }
        setButtonEnabled(true, prevButton);
        setButtonEnabled(true, nextButton);
        if (timeBar != null) {
            timeBar.setEnabled(isSeekable);

        }
    }

    /**
     * Shows play while not playing and pause while playing. An ended video counts as not playing
     * even if play-when-ready is still set.
     */
    public final void updatePlayPauseButtons() {
        if (!isControlsVisible()) {
            return;
        }
        boolean playing = player != null && player.getPlayWhenReady();
        boolean videoend = VideoFlags.getFlag("videoend",false);
        if(videoend){
            playing = false;
        }

        boolean requestPlayPauseFocus = true;
        if (playButton != null) {
            boolean playFocused = playing && playButton.isFocused();
            playButton.setVisibility(!playing ? View.VISIBLE : View.GONE);
            // After the end, the player's play-when-ready is reset from the field, which holds
            // true unless releasePlayer saved a different value.
            if(player != null && VideoFlags.getFlag("videoend",false)) {
                player.setPlayWhenReady(playWhenReady);
            }
        }
        if (pauseButton != null) {
            boolean pauseFocused = !playing && pauseButton.isFocused();
            pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
            requestPlayPauseFocus = false;
        }

        // focus is only requested when there is no pause button
        if (requestPlayPauseFocus) {
            requestPlayPauseFocus();
        }
    }

    /**
     * Computes the duration, position and buffered position for the labels and the time bar, then
     * schedules its own next run.
     */
    public final void updateProgress() {
        if (!isControlsVisible()) {
            return;
        }
        long duration = 0;
        long position = 0;
        long bufferedPosition = 0;
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            long currentWindowTimeBarOffsetUs = 0;
            if (!timeline.isEmpty()) {
                long durationUs = 0;
                // currentWindowTimeBarOffsetUs ends as the total length of the windows before the
                // current one, which shifts positions onto a whole-timeline bar. For example,
                // windows of 5 s and 8 s with window 1 current give an offset of 5 s. With
                // multiWindow off, the loop covers one window and the offset is 0.
                int currentWindowIndex = player.getCurrentWindowIndex();
                int firstWindowIndex = multiWindow ? 0 : currentWindowIndex;
                int lastWindowIndex = multiWindow ? timeline.getWindowCount() - 1 : currentWindowIndex;
                for (int i = firstWindowIndex; i <= lastWindowIndex; i++) {
                    if (i == currentWindowIndex) {
                        currentWindowTimeBarOffsetUs = durationUs;
                    }

                    timeline.getWindow(i, window);
                    // A window of unknown length stops the sum; in single-window mode the duration
                    // is then 0.
                    if (window.durationUs == C.TIME_UNSET) {
                        Assertions.checkState(!multiWindow);
                        break;
                    }
                    durationUs += window.durationUs;
                }
                duration = durationUs;
            }
            // The Us totals are passed through C.usToMs before they are combined with the player's
            // positions.
            duration = C.usToMs(duration);
            long currentWindowTimeBarOffsetMs = C.usToMs(currentWindowTimeBarOffsetUs);
            position = player.getCurrentPosition() + currentWindowTimeBarOffsetMs;
            bufferedPosition = currentWindowTimeBarOffsetMs + player.getBufferedPosition();
        }
        if (durationView != null) {
            durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        }
        if (positionView != null && !isSeeking) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
        if (timeBar != null) {
            timeBar.setPosition(position);
            timeBar.setBufferedPosition(bufferedPosition);
            timeBar.setDuration(duration);
        }

        // Cancel any pending updates and schedule a new one if necessary.
        removeCallbacks(updateProgressRunnable);

        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();


        // While idle or ended nothing is re-posted.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;

            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // While playing, the next update aims at the next multiple of 10 ms of position.
                // Position 1234 gives 6 ms; position 1239 gives 1, which is under 2, so the delay
                // becomes 11 ms.
                long timeUntilNextFullSecondMs = 10 - (position % 10);
                delayMs = timeUntilNextFullSecondMs < 2 ?
                        timeUntilNextFullSecondMs + 10 : timeUntilNextFullSecondMs;
            } else {
                // While paused or buffering, the loop runs every 10 ms.
                delayMs = 10;

            }
            // Media of 2 minutes or longer update ten times less often, for example every 60 ms
            // instead of 6.
            if (player.getDuration() >= 2 * 60 * 1000) {
                delayMs = 10 * delayMs;
            }
            controlRoot.postDelayed(updateProgressRunnable, delayMs);
        }
    }

    /**
     * Negative content positions are clamped to 0. The player must be non-null, and releasePlayer
     * calls this before releasing it.
     */
    public final void saveResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = Math.max(0L, player.getContentPosition());
    }

    /**
     * Shows the icon and description of the current resize mode, 0 to 4; any other value leaves
     * the button as it was.
     */
    public final void updateScaleButton() {
        if (!isControlsVisible() || player == null) {
            return;
        }
        int aspectRatioMode = contentFrame.getResizeMode();
        if (aspectRatioMode == 0) {
            scaleToggleButton.setImageDrawable(scaleFitIcon);
            scaleToggleButton.setContentDescription(scaleFitDesc);
        } else if (aspectRatioMode == 1) {
            scaleToggleButton.setImageDrawable(scaleWidthIcon);
            scaleToggleButton.setContentDescription(scaleWidthDesc);
        } else if (aspectRatioMode == 2) {
            scaleToggleButton.setImageDrawable(scaleHeightIcon);
            scaleToggleButton.setContentDescription(scaleHeightDesc);
        } else if (aspectRatioMode == 3) {
            scaleToggleButton.setImageDrawable(scaleFillIcon);
            scaleToggleButton.setContentDescription(scaleFillDesc);
        } else if (aspectRatioMode == 4) {
            scaleToggleButton.setImageDrawable(scaleZoomIcon);
            scaleToggleButton.setContentDescription(scaleZoomDesc);
        }
    }

}
