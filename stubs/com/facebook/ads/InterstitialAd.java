// Stand-in for Facebook Audience Network's InterstitialAd.
package com.facebook.ads;

import adstandin.StandIn;
import adstandin.AdScreen;

import android.content.Context;
import android.text.TextUtils;

/**
 * A load answers later on the main thread, loaded when the placement id is not empty; show puts up
 * the stand-in's full-screen ad once.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        listener = config.listener;
        StandIn.later(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError(1001, "No placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdScreen.show(context, "Facebook", () -> listener.onInterstitialDisplayed(this),
                () -> listener.onInterstitialDismissed(this));
        return true;
    }
}
