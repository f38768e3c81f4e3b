// Stand-in for Google Mobile Ads' AdSize: SMART_BANNER is the screen's width by 50 dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    public AdSize(int width, int height) {
    }
}
