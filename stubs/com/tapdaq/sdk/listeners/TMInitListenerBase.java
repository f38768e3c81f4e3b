// Stand-in for Tapdaq's TMInitListenerBase.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMInitListenerBase {
    public void didInitialise() {
    }

    public void didFailToInitialise(TMAdError error) {
    }
}
