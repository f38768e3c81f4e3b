// Stand-in for Google Mobile Ads' AdSize: a banner size the app names; the stand-in banner keeps none.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    public AdSize(int width, int height) {
    }
}
