package app.track;

import video.mxtech.ad.videoplayer.R;

/**
 * Styleable arrays of the app's own views.
 */
public final class Styleable {

    /** Index 0 is the resize mode (resize_mode). */
    public static final int[] AspectRatioFrameLayout = R.styleable.AspectRatioFrameLayout;

    private Styleable() {
    }
}
