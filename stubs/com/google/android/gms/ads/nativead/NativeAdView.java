// Stand-in for Google Mobile Ads' NativeAdView.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A plain box that shows the word "Ad" once given its native ad.
 */
public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        removeAllViews();
        addView(text);
    }
}
