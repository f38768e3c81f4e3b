// Stand-in for ExoPlayer's CaptionStyleCompat: its library (exoplayer-ui) defines the attribute resize_mode in another format than the app's own, so the two can't be built together; it holds the style's values for the app's SubtitleView.
package exoplayer;

import android.graphics.Typeface;

public final class CaptionStyleCompat {

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    /** May be null. */
    public final Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor,
                              int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
