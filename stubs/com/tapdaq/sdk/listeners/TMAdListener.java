// Stand-in for Tapdaq's TMAdListener: the events of a video or banner.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;

public class TMAdListener {
    public void didLoad() {
    }

    public void didLoad(TDMediatedNativeAd ad) {
    }

    public void didFailToLoad(TMAdError error) {
    }

    public void didRefresh() {
    }

    public void didFailToRefresh(TMAdError error) {
    }

    public void didDisplay() {
    }

    public void didClick() {
    }

    public void didClose() {
    }
}
