// Stand-in for ExoPlayer's Cue under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.l0;

import com.google.android.exoplayer2.text.Cue;

public final class b_2 {

    public final Cue cue;
    /** text, null for a bitmap cue */
    public final CharSequence a;

    public b_2(Cue cue) {
        this.cue = cue;
        this.a = cue.text;
    }
}
