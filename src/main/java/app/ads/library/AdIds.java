package app.ads.library;

import video.mxtech.ad.videoplayer.R;

/**
 * View ids the ad helpers look up, from the app's R.
 */
public class AdIds {
    public static final int wifi_buttton = R.id.wifi_buttton;
}
