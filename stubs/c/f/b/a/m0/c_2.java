// Stand-in for ExoPlayer's DefaultTrackSelector under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.m0;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public class c_2 extends e_2 {

    public c_2(ExoTrackSelection.Factory trackSelectionFactory) {
        super(trackSelectionFactory);
    }
}
