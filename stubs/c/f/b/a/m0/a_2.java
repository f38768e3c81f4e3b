// Stand-in for ExoPlayer's AdaptiveTrackSelection (its Factory) under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.m0;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class a_2 {

    /** AdaptiveTrackSelection.Factory, estimating with its own meter when it was given one. */
    public static final class a_3 implements ExoTrackSelection.Factory {

        public final BandwidthMeter bandwidthMeter;
        private final AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();

        public a_3(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions,
                                                         BandwidthMeter meter,
                                                         MediaSource.MediaPeriodId mediaPeriodId,
                                                         Timeline timeline) {
            return factory.createTrackSelections(definitions,
                    bandwidthMeter != null ? bandwidthMeter : meter, mediaPeriodId, timeline);
        }
    }
}
