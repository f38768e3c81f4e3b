// Stand-in for ExoPlayer's TrackSelectionArray under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.m0;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class h {

    public final TrackSelectionArray selections;

    public h(TrackSelectionArray selections) {
        this.selections = selections;
    }
}
