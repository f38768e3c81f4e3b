// Stand-in for StartApp's Banner.
package com.startapp.android.publish.ads.banner;

import adstandin.StandIn;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * A plain box that shows the word "Ad"; a load answers later on the main thread, received when the
 * app id given to StartAppSDK.init is not empty.
 */
public class Banner extends FrameLayout {
    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void loadAd() {
        StartAppAd ad = new StartAppAd(getContext());
        ad.loadAd(StartAppAd.AdMode.AUTOMATIC);
        StandIn.later(() -> {
            if (!ad.isReady()) {
                listener.onFailedToReceiveAd(this);
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Ad");
            removeAllViews();
            addView(text);
            listener.onReceiveAd(this);
        });
    }
}
