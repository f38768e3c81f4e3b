// Stand-in for the older ExoPlayer's DefaultTrackSelector, built from a selection factory; hands on to exoplayer 2.19.1.
package exoplayer;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public class DefaultTrackSelector extends MappingTrackSelector {

    public DefaultTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        super(trackSelectionFactory);
    }
}
