/*
 * Fills a container with one native ad, trying the networks in a fixed order from a configured
 * start. showAd stores the container and seeds retryCount from ADSplash.nativePriority, then
 * starts the AdMob or Facebook request, but only while a network connection is up. A failed AdMob
 * load steps the count and starts the Facebook load, and a failed Facebook load hides the
 * container. A loaded ad replaces whatever the container held. The callbacks read the container
 * field, so showAd must set it before either load method runs.
 */
package ads.nativecontent;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.demo.ads.Utils.ADSplash;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * retryCount starts at ADSplash.nativePriority. Each network hands on only while the count equals
 * its own index: AdMob 0, Facebook 1. Where none is left the container is hidden.
 */
public class NativeAdLoader {
    /**
     * Serves as the context for both ad requests and for the connectivity lookup.
     */
    public Activity activity;
    /**
     * Only showAd sets it from the priority, and only a failed AdMob load raises it, so it moves
     * at most from 0 to 1.
     */
    public int retryCount = 0;
    public ViewGroup container;

    public NativeAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so that case counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Offline, or with a priority outside 0..1, nothing is requested.
     */
    public void showAd(ViewGroup container) {
        // Stored before any request starts, because the load callbacks read this field rather than
        // a parameter.
        this.container = container;
        retryCount = ADSplash.nativePriority;
        // When offline, the container is left as it was and nothing retries later.
        if (isNetworkAvailable()) {
            if (retryCount == 0) {
                loadAdmobNative();
            } else if (retryCount == 1) {
                loadFacebookNative();
            }
        }
    }

    public final void loadAdmobNative() {
        // The unit id is read when the call is made, so a change to ADSplash applies to the next
        // load.
        AdLoader adLoader = new AdLoader.Builder(activity, ADSplash.admobNativeId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView adView = new NativeAdView(activity);
                        adView.setNativeAd(nativeAd);
                        // Clearing first means a second successful load replaces the earlier ad
                        // instead of stacking below it.
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A chain that began at AdMob has a count of 0, which becomes 1 before
                        // Facebook is tried; any other count hides the container.
                        if (retryCount == 0) {
                            retryCount = retryCount + 1;
                            loadFacebookNative();
                        } else {
                            container.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public final void loadFacebookNative() {
        // A new ad object is made on each call, and onAdLoaded renders this same object.
        com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity,
                ADSplash.fbNativeId);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Facebook is the last network, so nothing is left to hand on to.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(com.facebook.ads.NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, and the request starts here.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }
}
