// Stand-in for Google Mobile Ads' AdLoader (native ads).
package com.google.android.gms.ads;

import adstandin.StandIn;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A load answers later on the main thread, a native ad when the ad unit id is not empty, a failure
 * when it is.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeListener,
            AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    /**
     * Unlike Google Mobile Ads, which asks its servers, this stub ignores the request and answers
     * after StandIn's delay: a non-empty unit id gives a native ad, an empty one a failure.
     */
    public void loadAd(AdRequest adRequest) {
        StandIn.later(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "No ad unit id",
                            "com.google.android.gms.ads"));
                }
            } else {
                nativeListener.onNativeAdLoaded(new NativeAd());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, adListener);
        }
    }
}
