// Stand-in for Facebook Audience Network's banner AdView.
package com.facebook.ads;

import adstandin.StandIn;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A plain box that shows the word "Ad" once its placement loads; the answer comes later on the
 * main thread, an error when the placement id is empty.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        StandIn.later(() -> {
            if (TextUtils.isEmpty(placementId)) {
                config.listener.onError(this, new AdError(1001, "No placement id"));
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Ad");
            removeAllViews();
            addView(text);
            config.listener.onAdLoaded(this);
        });
    }
}
