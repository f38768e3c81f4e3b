// Stand-in for Tapdaq's TDMediatedNativeAd.
package com.tapdaq.sdk.adnetworks;

public class TDMediatedNativeAd {
}
