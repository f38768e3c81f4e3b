// Stand-in for Google Mobile Ads' BaseAdView.
package com.google.android.gms.ads;

import adstandin.StandIn;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A plain box that shows the word "Ad" once its ad unit loads; the answer comes later on the main
 * thread, a failure when the unit id is empty.
 */
public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final String unit = adUnitId;
        StandIn.later(() -> {
            if (TextUtils.isEmpty(unit)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "No ad unit id",
                            "com.google.android.gms.ads"));
                }
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Ad");
            removeAllViews();
            addView(text);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
