// Stand-in for ExoPlayer's TrackGroupArray under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.k0;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class n {

    public final TrackGroupArray groups;
    /** length */
    public final int a;

    public n(TrackGroupArray groups) {
        this.groups = groups;
        this.a = groups.length;
    }

    /** get */
    public m a(int index) {
        return new m(groups.get(index));
    }
}
