// Stand-in for ExoPlayer's CaptionStyleCompat under the shrunk name the app calls; its library (exoplayer-ui) is not served, so it holds the style's values for the app's SubtitleView.
package c.f.b.a.l0;

import android.graphics.Typeface;

public final class a_2 {

    /** foregroundColor */
    public final int a;
    /** backgroundColor */
    public final int b;
    /** windowColor */
    public final int c;
    /** edgeType */
    public final int d;
    /** edgeColor */
    public final int e;
    /** typeface, may be null */
    public final Typeface f;

    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
               int edgeColor, Typeface typeface) {
        this.a = foregroundColor;
        this.b = backgroundColor;
        this.c = windowColor;
        this.d = edgeType;
        this.e = edgeColor;
        this.f = typeface;
    }
}
