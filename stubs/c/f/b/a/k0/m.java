// Stand-in for ExoPlayer's TrackGroup under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.k0;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public final class m {

    public final TrackGroup group;
    /** length */
    public final int a;

    public m(TrackGroup group) {
        this.group = group;
        this.a = group.length;
    }

    /** getFormat */
    public Format a(int index) {
        return group.getFormat(index);
    }
}
