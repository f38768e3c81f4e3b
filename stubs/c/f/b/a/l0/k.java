// Stand-in for ExoPlayer's TextOutput under the shrunk name the app calls.
package c.f.b.a.l0;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface k {

    /** onCues */
    void j(List<Cue> cues);
}
