// Stand-in for Tapdaq's TMBannerAdSizes.
package com.tapdaq.sdk.common;

public class TMBannerAdSizes {
    public static final TMBannerAdSizes STANDARD = new TMBannerAdSizes();

    private TMBannerAdSizes() {
    }
}
