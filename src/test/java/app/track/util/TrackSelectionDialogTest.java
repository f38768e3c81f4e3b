/*
 * Drives TrackSelectionDialog against a DefaultTrackSelector over one video group of three H.264
 * formats, clicking track rows, the random and disabled options and OK. After each click it checks
 * the pending override the dialog holds: its tracks in click order and the adaptation factory
 * picked from the track count and the random option. It then checks that OK gives the selector an
 * override with the same random factory, leaves the renderer enabled and yields a random selection
 * on the next selectTracks.
 */
package app.track.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckedTextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;

import exoplayer.AdaptiveTrackSelection;
import exoplayer.DefaultTrackSelector;
import exoplayer.FixedTrackSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionDialogTest {

    /** A video renderer that plays every format and adapts seamlessly. */
    private static final RendererCapabilities VIDEO = new RendererCapabilities() {
        @Override
        public String getName() {
            return "video";
        }

        @Override
        public int getTrackType() {
            return C.TRACK_TYPE_VIDEO;
        }

        @Override
        public int supportsFormat(Format format) {
            // Every format reports as handled with seamless adaptation, so the selector may adapt
            // across all three tracks.
            return RendererCapabilities.create(C.FORMAT_HANDLED, ADAPTIVE_SEAMLESS, TUNNELING_NOT_SUPPORTED);
        }

        @Override
        public int supportsMixedMimeTypeAdaptation() {
            return ADAPTIVE_SEAMLESS;
        }
    };

    @Test
    public void rowsOfAnAdaptiveGroupAddAndRemoveTracks() throws Exception {
        Format.Builder format = new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264);
        TrackGroupArray groups = new TrackGroupArray(new TrackGroup(
                format.setWidth(640).setHeight(360).build(), format.setWidth(1280).setHeight(720).build(),
                format.setWidth(1920).setHeight(1080).build()));
        DefaultTrackSelector selector =
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(null));
        // The selector is initialised with a no-op listener and a bandwidth meter, and a first
        // selection is activated so its mapped track info is current before the dialog reads it.
        selector.init(() -> { }, new DefaultBandwidthMeter.Builder(null).build());
        selector.onSelectionActivated(select(selector, groups).info);
        TrackSelectionDialog dialog = new TrackSelectionDialog(selector, selector.trackSelectionFactory);
        // The dialog is shown for renderer index 0, the only renderer.
        dialog.showSelectionDialog(Robolectric.setupActivity(Activity.class), "Video",
                selector.getCurrentMappedTrackInfo(), 0);
        CheckedTextView[] rows = dialog.trackViews[0];
        assertEquals("1280x720", rows[1].getText().toString());

        // One checked track gives a fixed override, with the random option disabled.
        rows[0].performClick();
        assertOverride(dialog, FixedTrackSelection.Factory.class, 0);
        assertFalse(dialog.randomOption.isEnabled());
        // A second track switches the override to adaptive, and only the chosen rows are checked.
        rows[2].performClick();
        assertOverride(dialog, AdaptiveTrackSelection.Factory.class, 0, 2);
        assertTrue(rows[0].isChecked() && !rows[1].isChecked() && rows[2].isChecked());
        dialog.randomOption.performClick();
        assertOverride(dialog, RandomTrackSelection.Factory.class, 0, 2);
        // Once random is chosen it stays for later overrides with several tracks. Tracks keep
        // click order, so 1 is appended after 0 and 2, and unchecking 0 leaves 2, 1.
        rows[1].performClick();
        assertOverride(dialog, RandomTrackSelection.Factory.class, 0, 2, 1);
        rows[0].performClick();
        assertOverride(dialog, RandomTrackSelection.Factory.class, 2, 1);
        // Falling back to one track gives a fixed override again, even after random was chosen.
        rows[2].performClick();
        assertOverride(dialog, FixedTrackSelection.Factory.class, 1);
        // Unchecking the only track disables the renderer; a track row then starts anew.
        rows[1].performClick();
        assertNull(dialog.selectionOverride);
        assertTrue(dialog.disabledOption.isChecked());
        rows[2].performClick();
        assertOverride(dialog, FixedTrackSelection.Factory.class, 2);
        assertFalse(dialog.disabledOption.isChecked());
        // A second track brings random back, so the random choice outlives both the single-track
        // step and the disabled state.
        rows[0].performClick();
        assertOverride(dialog, RandomTrackSelection.Factory.class, 2, 0);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The applied override lists its tracks ascending, {0, 2}, although the dialog held them
        // as 2, 0.
        assertArrayEquals(new int[]{0, 2},
                selector.getSelectionOverride(0, dialog.trackGroups).tracks);
        // The override keeps its random adaptation, in the dialog and in the player's selection.
        assertSame(TrackSelectionDialog.randomFactory, selector.getSelectionOverride(0, dialog.trackGroups).factory);
        assertTrue(select(selector, groups).selections[0] instanceof RandomTrackSelection);
        assertFalse(selector.getRendererDisabled(0));
    }

    /**
     * Runs a selection for the single VIDEO renderer with a throwaway period id and an empty
     * timeline.
     */
    private static TrackSelectorResult select(DefaultTrackSelector selector, TrackGroupArray groups) throws Exception {
        return selector.selectTracks(new RendererCapabilities[]{VIDEO}, groups,
                new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY);
    }

    /**
     * Tracks are compared in order, so click order matters, while the factory is compared by class
     * only.
     */
    private static void assertOverride(TrackSelectionDialog dialog, Class<?> factory, int... tracks) {
        assertArrayEquals(tracks, dialog.selectionOverride.tracks);
        assertEquals(factory, dialog.selectionOverride.factory.getClass());
    }
}
