// Stand-in for Google Mobile Ads' MobileAds.
package com.google.android.gms.ads;

import adstandin.StandIn;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Initialising answers complete, later, on the main thread.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandIn.later(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
