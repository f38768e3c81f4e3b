// Stand-in for StartApp's StartAppAd.
package com.startapp.android.publish.adsCommon;

import adstandin.StandIn;
import adstandin.AdScreen;

import android.content.Context;
import android.text.TextUtils;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * A load answers later on the main thread, ready when the app id given to StartAppSDK.init is not
 * empty; showAd puts up the stand-in's full-screen ad when ready and otherwise reports it not
 * displayed.
 */
public class StartAppAd extends Ad {
    private final Context context;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode) {
        final String appId = StartAppSDK.appId;
        StandIn.later(() -> ready = !TextUtils.isEmpty(appId));
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            StandIn.later(() -> listener.adNotDisplayed(this));
            return false;
        }
        ready = false;
        AdScreen.show(context, "StartApp", () -> listener.adDisplayed(this), () -> listener.adHidden(this));
        return true;
    }

    public enum AdMode {
        AUTOMATIC
    }
}
