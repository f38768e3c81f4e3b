// Stand-in for ExoPlayer's TextOutput under the shrunk name the app calls.
package c.f.b.a.l0;

import java.util.List;

public interface k {

    /** onCues */
    void j(List<b_2> cues);
}
