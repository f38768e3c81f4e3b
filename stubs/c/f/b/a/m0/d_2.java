// Stand-in for ExoPlayer's FixedTrackSelection (its Factory) under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.m0;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class d_2 {

    /** FixedTrackSelection.Factory: each selection holds the first track of its definition. */
    public static final class a_2 implements ExoTrackSelection.Factory {

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions,
                                                         BandwidthMeter bandwidthMeter,
                                                         MediaSource.MediaPeriodId mediaPeriodId,
                                                         Timeline timeline) {
            ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                ExoTrackSelection.Definition definition = definitions[i];
                if (definition != null) {
                    selections[i] = new FixedTrackSelection(
                            definition.group, definition.tracks[0], definition.type);
                }
            }
            return selections;
        }
    }
}
