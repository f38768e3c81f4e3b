// Stand-in for ExoPlayer's TrackSelection and its Factory under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.m0;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public interface g extends ExoTrackSelection {

    /** TrackSelection.Factory */
    interface a_2 extends ExoTrackSelection.Factory {
    }
}
