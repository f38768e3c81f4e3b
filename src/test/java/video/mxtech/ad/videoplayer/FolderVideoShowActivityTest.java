/*
 * Plays two bundled clips in FolderVideoShowActivity and checks the player screen end to end. It
 * covers opening by list position or view intent, pause and replay after the end, next and
 * previous, and seeking by scrub bar or swipe. Volume and brightness swipes, auto-hiding, locked
 * and rotated controls, resize modes, the subtitle track dialog, audio focus and storage
 * permission are checked too. setUp copies the clips into the files directory and lists them in
 * the static AdConfig.tempFiles, which the activity also reads by position. Helpers advance the
 * main looper in small steps while the player's threads work, and tearDown releases the player.
 */
package video.mxtech.ad.videoplayer;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.track.util.AdConfig;
import app.track.util.PrefsStore;
import app.track.util.TrackSelectionDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import video.mxtech.ad.videoplayer.video.AspectRatioFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class FolderVideoShowActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FolderVideoShowActivity> controller;
    private FolderVideoShowActivity a;
    private File sub;
    private File plain;

    @Before
    public void setUp() throws Exception {
        // tempFiles is static and keeps entries between tests, so it is cleared first. Index 0 is
        // then the clip with subtitles and index 1 the plain one.
        AdConfig.tempFiles.clear();
        for (String name : new String[]{"clip_sub.mkv", "clip_plain.mp4"}) {
            File file = new File(app.getFilesDir(), name);
            try (InputStream in = getClass().getResourceAsStream("/media/" + name)) {
                // Replacing any existing copy makes each test start from the resource bytes.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            AdConfig.tempFiles.add(file);
        }
        sub = AdConfig.tempFiles.get(0);
        plain = AdConfig.tempFiles.get(1);
        // Granted up front; the last test denies it again to check the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (a != null) {
            // Stops the player held by the last opened activity so its threads do not run on into
            // the next test.
            a.releasePlayer();
        }
    }

    private void open(Intent intent) {
        // setup takes the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(FolderVideoShowActivity.class, intent).setup();
        a = controller.get();
    }

    /** As VideoListActivity opens it. */
    private void open(int index) {
        open(new Intent(app, FolderVideoShowActivity.class)
                .putExtra("path", AdConfig.tempFiles.get(index).getAbsolutePath())
                .putExtra("INT_VIDEO_POSITION", index));
    }

    /** Lets the clock run while the player's threads work. */
    private static void run(long ms) throws InterruptedException {
        // Advances the main looper 10 ms at a time and sleeps 1 ms of real time per step, so
        // player threads get a turn between steps; run(500) makes 50 steps.
        for (long t = 0; t < ms; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1);
        }
    }

    private void until(int state) throws InterruptedException {
        // Polls for at most 5000 steps of 10 ms, 50 s of looper time, then asserts the state was
        // reached. It runs 20 ms more so updates posted on that change can land.
        for (int i = 0; i < 5000 && a.player.getPlaybackState() != state; i++) {
            run(10);
        }
        assertEquals(state, a.player.getPlaybackState());
        run(20);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private String source() {
        // Path of the item the wrapped player is on, compared against the clip files.
        return a.player.player.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Sends down, a move to the midpoint, a move to the end, then the given end action, so a drag
     * can be released with ACTION_UP or cancelled.
     */
    private static void drag(View v, float x0, float y0, float x1, float y1, int end) {
        touch(v, ACTION_DOWN, x0, y0);
        touch(v, ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(v, ACTION_MOVE, x1, y1);
        touch(v, end, x1, y1);
    }

    private void tap() {
        // A down and up at one point with no movement, which brings back hidden controls.
        View overlay = a.findViewById(R.id.exo_overlay);
        touch(overlay, ACTION_DOWN, 50, 50);
        touch(overlay, ACTION_UP, 50, 50);
    }

    @Test
    public void opensPlaysPausesAndPreparesAgainAfterTheEnd() throws Exception {
        open(0);
        assertEquals(sub.getName(), text(R.id.exo_title));
        // Opening also stores the clip's absolute path under "lastPlayed".
        assertEquals(sub.getAbsolutePath(), PrefsStore.getString(a, "lastPlayed", null));
        assertEquals(sub.getPath(), source());
        until(3);
        // The clip lasts 3128 ms, which is shown as "00:03".
        assertEquals(3128, a.player.getDuration());
        assertEquals("00:03", text(R.id.exo_duration));
        run(500);
        // Half a second in, the text of the .mkv clip's subtitle track is on screen.
        assertEquals("Hello subtitle", text(R.id.exo_subtitles));
        assertTrue(a.player.getPlayWhenReady());
        assertEquals(GONE, shown(R.id.exo_play));
        click(R.id.exo_pause);
        assertFalse(a.player.getPlayWhenReady());
        assertEquals(VISIBLE, shown(R.id.exo_play));
        assertEquals(GONE, shown(R.id.exo_pause));
        click(R.id.exo_play);
        assertTrue(a.player.getPlayWhenReady());
        assertEquals(VISIBLE, shown(R.id.exo_pause));

        // After the end, a tap shows the play button. Play then puts the player into state 2 at
        // once, and it reaches state 3 again near the start.
        until(4);
        tap();
        assertEquals(VISIBLE, shown(R.id.exo_play));
        click(R.id.exo_play);
        assertEquals(2, a.player.getPlaybackState());
        until(3);
        assertTrue(a.player.getCurrentPosition() < 500);
    }

    @Test
    public void opensAndPlaysAgainAfterAVideoPlayedToItsEndAndPlaysANewIntentsVideo() throws Exception {
        open(1);
        until(4);
        click(R.id.back);
        // Reopening a clip that had played to its end starts playing it again.
        open(1);
        until(3);
        assertTrue(a.player.getPlayWhenReady());
        // A new intent carrying only a list position, with no path, still switches the source to
        // that clip.
        controller.pause().newIntent(new Intent(app, FolderVideoShowActivity.class)
                .putExtra("INT_VIDEO_POSITION", 0)).resume();
        assertEquals(sub.getPath(), source());
    }

    @Test
    public void nextAndPreviousWalkTheListAndNextFinishesOnlyAfterTheEnd() throws Exception {
        open(0);
        until(3);
        click(R.id.exo_next);
        assertEquals(plain.getName(), text(R.id.exo_title));
        assertEquals(plain.getPath(), source());
        // Previous right after next goes back to the first clip.
        click(R.id.exo_prev);
        assertEquals(sub.getName(), text(R.id.exo_title));
        assertEquals(sub.getPath(), source());
        until(3);
        run(1500);
        assertTrue(a.player.getCurrentPosition() > 1000);
        // With more than 1000 ms played, previous on the first clip keeps index 0 and seeks back
        // near the start.
        click(R.id.exo_prev);
        assertEquals(0, a.currentIndex);
        assertTrue(a.player.getCurrentPosition() < 500);

        click(R.id.exo_next);
        until(3);
        // Next on the last clip does not finish the activity before the clip ends; once it has
        // ended, next does.
        click(R.id.exo_next);
        assertEquals(plain.getName(), text(R.id.exo_title));
        assertFalse(a.isFinishing());
        until(4);
        click(R.id.exo_next);
        assertTrue(a.isFinishing());
    }

    @Test
    public void scrubAndHorizontalSwipeSeek() throws Exception {
        open(0);
        until(3);
        // Paused, so the position only changes through seeks.
        click(R.id.exo_pause);
        tap();
        tap();
        View bar = a.findViewById(R.id.exo_progress);
        float w = bar.getWidth();
        float y = bar.getHeight() / 2f;
        long position = a.player.getCurrentPosition();
        // A cancelled drag leaves the position alone, while a drag released at mid-bar seeks to
        // half of 3128 ms, 1564.
        drag(bar, 0, y, w / 2, y, ACTION_CANCEL);
        assertEquals(position, a.player.getCurrentPosition());
        drag(bar, 0, y, w / 2, y, ACTION_UP);
        assertEquals(1564, a.player.getCurrentPosition());

        // On a clip shorter than a minute, the screen's width spans the clip: a third is 1043 ms.
        View overlay = a.findViewById(R.id.exo_overlay);
        // From 1564 a one-third swipe gives 1564 + 1043 = 2607, shown as "0:02 [+0:01]". A
        // two-thirds swipe back gives 2607 - 2086 = 521, shown as "0:00 [-0:02]".
        float step = a.screenWidth / 3f;
        drag(overlay, 10, 100, 10 + step, 100, ACTION_UP);
        assertEquals("0:02 [+0:01]", text(R.id.exo_progress_text_view));
        assertEquals(2607, a.player.getCurrentPosition(), 2);
        drag(overlay, 10 + 2 * step, 100, 10, 100, ACTION_UP);
        assertEquals("0:00 [-0:02]", text(R.id.exo_progress_text_view));
        assertEquals(521, a.player.getCurrentPosition(), 2);

        // without audio focus no player is built, and a swipe seeks nothing
        a.releasePlayer();
        controller = Robolectric.buildActivity(FolderVideoShowActivity.class, a.getIntent());
        // The failing focus response is set before setup, so the activity's first focus request
        // fails.
        shadowOf((AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE))
                .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        a = controller.setup().get();
        overlay = a.findViewById(R.id.exo_overlay);
        drag(overlay, 10, 100, 10 + step, 100, ACTION_UP);
        // The swipe runs with no player and leaves it null.
        assertNull(a.player);
    }

    @Test
    public void verticalSwipesSetVolumeAndSavedBrightness() throws Exception {
        open(0);
        View overlay = a.findViewById(R.id.exo_overlay);
        float w = a.screenWidth;
        float h = a.screenHeight;
        AudioManager audio = a.audioManager;
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int start = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // On the right side, a drag up a quarter of the height raises volume by about half the
        // maximum, capped at the maximum.
        drag(overlay, w * 3 / 4, h * 3 / 4, w * 3 / 4, h / 2, ACTION_UP);
        assertEquals(Math.min(max, start + max / 2), audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);

        // On the left side, a drag up three twentieths of the height sets window brightness to
        // about 0.4. The value is saved as a whole percent under "playerBrightness".
        drag(overlay, w / 4, h / 2, w / 4, h * 7 / 20, ACTION_UP);
        assertEquals(0.4f, a.getWindow().getAttributes().screenBrightness, 0.011f);
        String saved = PrefsStore.getString(a, "playerBrightness", null);
        assertEquals(40, Integer.parseInt(saved), 1);
        a.releasePlayer();
        open(1);
        // A newly opened activity applies the saved percent divided by 100 to its window.
        assertEquals(Integer.parseInt(saved) / 100f, a.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void controlsToggleHideLockRotateAndScale() throws Exception {
        open(0);
        View root = a.findViewById(R.id.llControlRoot);
        // The gif view shows at first and hides along with the controls.
        assertEquals(VISIBLE, shown(R.id.ll_gif));
        run(3100);
        assertEquals(GONE, root.getVisibility());
        assertEquals(GONE, shown(R.id.ll_gif));
        tap();
        assertEquals(VISIBLE, root.getVisibility());
        // The controls hide between 2900 and 3100 ms after a tap.
        run(2900);
        assertEquals(VISIBLE, root.getVisibility());
        run(200);
        assertEquals(GONE, root.getVisibility());

        tap();
        // Locking hides the controls. A later tap shows the unlock button but keeps the top and
        // bottom bars and rotate hidden.
        click(R.id.exo_lock);
        assertEquals(GONE, root.getVisibility());
        tap();
        assertEquals(VISIBLE, root.getVisibility());
        for (int id : new int[]{R.id.llControlTop, R.id.llControlBottom, R.id.exo_rotate}) {
            assertEquals(GONE, shown(id));
        }
        assertEquals(VISIBLE, shown(R.id.exo_unlock));
        AudioManager audio = a.audioManager;
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        long position = a.player.getCurrentPosition();
        View overlay = a.findViewById(R.id.exo_overlay);
        // While locked, a full-height vertical swipe on the right and a full-width horizontal
        // swipe change neither volume nor position.
        drag(overlay, a.screenWidth - 10, a.screenHeight - 10, a.screenWidth - 10, 10, ACTION_UP);
        drag(overlay, 10, 100, a.screenWidth - 10, 100, ACTION_UP);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(position, a.player.getCurrentPosition());
        click(R.id.exo_unlock);
        assertEquals(VISIBLE, shown(R.id.llControlTop));
        assertEquals(GONE, shown(R.id.exo_unlock));

        // The first click asks for sensor landscape. The second, made once the activity has a
        // landscape configuration, asks for portrait.
        click(R.id.exo_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        click(R.id.exo_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        // A 4:3 picture in a square box and in a wide one.
        a.onVideoSizeChanged(64, 48, 0, 1f);
        AspectRatioFrameLayout frame = a.findViewById(R.id.exo_content_frame);
        String[] sizes = {"300x225 400x300", "400x300 133x100", "300x300 400x100",
                "400x300 400x300", "300x225 133x100"};
        String[] names = {"Fit width", "Fit height", "Fill", "Zoom", "Fit"};
        // Each click steps the resize mode through 1 to 4 and then back to 0, named "Fit". In a
        // 300x300 box, Fit width gives 300x225, Fit height 400x300, Fill the box itself, Zoom
        // 400x300 and Fit 300x225. In 400x100 the height-bound modes give 133x100.
        for (int mode = 1; mode <= 5; mode++) {
            click(R.id.exo_scale_toggle);
            assertEquals(mode % 5, frame.getResizeMode());
            assertEquals(names[mode - 1], text(R.id.exo_scale_toggle_text));
            assertEquals(sizes[mode - 1], measure(frame, 300, 300) + " " + measure(frame, 400, 100));
        }
        assertEquals(VISIBLE, shown(R.id.exo_scale_toggle_text));
        // The mode label hides again about three seconds after the last click.
        run(3100);
        assertEquals(GONE, shown(R.id.exo_scale_toggle_text));
    }

    /**
     * Measures the view with exact specs for the given box and returns its measured size as WxH.
     */
    private static String measure(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        return v.getMeasuredWidth() + "x" + v.getMeasuredHeight();
    }

    @Test
    public void subtitleButtonOpensTrackDialogThatAppliesOnlyOnOk() throws Exception {
        open(0);
        until(3);
        View button = a.findViewById(R.id.exo_subtitle_track);
        assertEquals(VISIBLE, button.getVisibility());
        // The button's tag holds the renderer index of the subtitle track, and that renderer
        // reports type 3.
        int renderer = (Integer) button.getTag();
        assertEquals(3, a.player.getRendererType(renderer));

        button.performClick();
        TrackSelectionDialog dialog = a.trackSelectionDialog;
        assertEquals(renderer, dialog.rendererIndex);
        // OK applies the one chosen track as that renderer's override.
        dialog.trackViews[0][0].performClick();
        ok(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new int[]{0}, a.trackSelector.getSelectionOverride(renderer, dialog.trackGroups).tracks);

        button.performClick();
        // Choosing disabled and OK disables the renderer and clears its override.
        a.trackSelectionDialog.disabledOption.performClick();
        ok(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.trackSelector.getRendererDisabled(renderer));
        assertNull(a.trackSelector.getSelectionOverride(renderer, dialog.trackGroups));

        button.performClick();
        a.trackSelectionDialog.trackViews[0][0].performClick();
        // Cancel leaves the disabled renderer and empty override as they were.
        ok(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.trackSelector.getRendererDisabled(renderer));
        assertNull(a.trackSelector.getSelectionOverride(renderer, dialog.trackGroups));
    }

    private static void ok(int which) {
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        shown.getButton(which).performClick();
        // Idles so work posted by the button click runs before the checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void viewIntentPlaysOneFileFollowsFocusAndBackReleases() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(plain), app, FolderVideoShowActivity.class));
        // A view intent replaces the list with just the opened file.
        assertEquals(Collections.singletonList(plain), AdConfig.tempFiles);
        assertEquals(plain.getName(), text(R.id.exo_title));
        assertEquals(plain.getPath(), source());
        until(3);
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(a.audioManager).getLastAudioFocusRequest().listener;
        // Transient loss pauses and a gain resumes. Full loss releases the player, and a later
        // gain builds it again on the same clip.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(a.player.getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(a.player.getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNull(a.player);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(plain.getPath(), source());
        // Back releases the player and finishes the activity.
        click(R.id.back);
        assertNull(a.player);
        assertTrue(a.isFinishing());

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open(0);
        // Without storage permission the player has no media item and the activity asks for the
        // permission. A denied result shows a toast and finishes.
        assertEquals(0, a.player.player.getMediaItemCount());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
