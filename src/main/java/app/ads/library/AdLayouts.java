package app.ads.library;

import video.mxtech.ad.videoplayer.R;

/**
 * Layouts the ad helpers and the splash inflate, from the app's R.
 */
public class AdLayouts {
    public static final int networkdialog = R.layout.networkdialog;
    public static final int dialog_ad_loading = R.layout.dialog_ad_loading;
    public static final int activity_splash = R.layout.activity_splash;
}
