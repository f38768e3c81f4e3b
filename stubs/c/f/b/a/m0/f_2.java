// Stand-in for ExoPlayer's RandomTrackSelection (its Factory) under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.m0;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class f_2 {

    /** RandomTrackSelection.Factory */
    public static final class a_2 implements g.a_2 {

        private final RandomTrackSelection.Factory factory = new RandomTrackSelection.Factory();

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions,
                                                         BandwidthMeter bandwidthMeter,
                                                         MediaSource.MediaPeriodId mediaPeriodId,
                                                         Timeline timeline) {
            return factory.createTrackSelections(definitions, bandwidthMeter, mediaPeriodId, timeline);
        }
    }
}
