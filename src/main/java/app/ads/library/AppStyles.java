package app.ads.library;

import video.mxtech.ad.videoplayer.R;

/**
 * Styles of the ad dialogs, from the app's R.
 */
public class AppStyles {
    public static final int Theme_AppOpen_Dialog = R.style.Theme_AppOpen_Dialog;
}
