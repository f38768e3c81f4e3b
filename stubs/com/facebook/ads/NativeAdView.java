// Stand-in for Facebook Audience Network's NativeAdView.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * render gives a plain box that shows the word "Ad".
 */
public class NativeAdView extends FrameLayout {
    private NativeAdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdView(context);
    }
}
