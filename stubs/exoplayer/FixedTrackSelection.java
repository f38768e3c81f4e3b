// Stand-in for the older ExoPlayer's FixedTrackSelection.Factory, which 2.19.1 lacks; hands on to exoplayer 2.19.1.
package exoplayer;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Each non-null definition becomes a fixed selection of its first track, keeping the definition's
 * type; null definitions stay null.
 */
public final class FixedTrackSelection {

    /** Each selection holds the first track of its definition. */
    public static final class Factory implements ExoTrackSelection.Factory {

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions,
                                                         BandwidthMeter bandwidthMeter,
                                                         MediaSource.MediaPeriodId mediaPeriodId,
                                                         Timeline timeline) {
            ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                ExoTrackSelection.Definition definition = definitions[i];
                if (definition != null) {
                    selections[i] = new com.google.android.exoplayer2.trackselection.FixedTrackSelection(
                            definition.group, definition.tracks[0], definition.type);
                }
            }
            return selections;
        }
    }
}
