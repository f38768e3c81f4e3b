// Stand-in for the older ExoPlayer's AdaptiveTrackSelection.Factory, which took the app's meter; hands on to exoplayer 2.19.1.
package exoplayer;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    /** Estimates with its own meter when it was given one. */
    public static final class Factory implements ExoTrackSelection.Factory {

        public final BandwidthMeter bandwidthMeter;
        private final com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory factory =
                new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

        public Factory(BandwidthMeter bandwidthMeter) {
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
