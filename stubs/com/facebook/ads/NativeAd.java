// Stand-in for Facebook Audience Network's NativeAd.
package com.facebook.ads;

import adstandin.StandIn;

import android.content.Context;
import android.text.TextUtils;

/**
 * A load answers later on the main thread, loaded when the placement id is not empty, an error
 * when it is.
 */
public class NativeAd implements Ad {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        StandIn.later(() -> {
            if (TextUtils.isEmpty(placementId)) {
                config.listener.onError(this, new AdError(1001, "No placement id"));
            } else {
                config.listener.onMediaDownloaded(this);
                config.listener.onAdLoaded(this);
            }
        });
    }
}
