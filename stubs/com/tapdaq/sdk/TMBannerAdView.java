// Stand-in for Tapdaq's TMBannerAdView.
package com.tapdaq.sdk;

import adstandin.StandIn;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * A plain box that shows the word "Ad"; a load answers later on the main thread, loaded when
 * Tapdaq was initialised with an app id and client key.
 */
public class TMBannerAdView extends FrameLayout {
    public TMBannerAdView(Context context) {
        super(context);
    }

    public void load(Activity activity, TMBannerAdSizes size, TMAdListener listener) {
        StandIn.later(() -> {
            if (!Tapdaq.getInstance().initialised) {
                listener.didFailToLoad(new TMAdError(3, "Not initialised"));
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Ad");
            removeAllViews();
            addView(text);
            listener.didLoad();
        });
    }
}
