/*
 * Fills a caller's container with one banner ad, trying AdMob, Facebook, Tapdaq and StartApp in a
 * ring that starts at ADSplash.bannerPriority. showBanner stores the container and the start index
 * in shared fields. Each network's failure callback reads retryCount, advances it and calls the
 * next loader; when the ring would come back to its start, the container, or for StartApp its own
 * view, is hidden. Without a connection, a dialog that cannot be cancelled is shown instead, and
 * its button re-enters showBanner. The constructor also marks the activity window secure.
 */
package ads.nativecontent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import app.ads.library.AdIds;
import app.ads.library.AdLayouts;

import com.demo.ads.Utils.ADSplash;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * retryCount starts at ADSplash.bannerPriority. Each network hands on only while the count equals
 * its own index (AdMob 0, Facebook 1, Tapdaq 2, StartApp 3) and the next one is not the network
 * the chain began with, so every network is tried at most once.
 */
public class BannerAdHelper {
    // instance
    public Activity activity;
    /**
     * Index of the network being tried: 0 AdMob, 1 Facebook, 2 Tapdaq, 3 StartApp. Every failure
     * callback compares it with its own index before handing on, so showBanner must set it before
     * any loader runs.
     */
    public int retryCount = 0;

    // banner container
    public ViewGroup container;

    /**
     * FLAG_SECURE on the activity window keeps its content out of screenshots and off non-secure
     * displays for the whole life of the activity, not only while a banner shows.
     */
    public BannerAdHelper(Activity activity) {
        this.activity = activity;
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null check must
     * come before isConnected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void showBanner(ViewGroup container) {
        this.container = container;
        // The chain restarts at the configured network on every call. A value outside 0 to 3
        // matches no branch and loads nothing.
        retryCount = ADSplash.bannerPriority;
        if (isNetworkAvailable()) {
            if (retryCount == 0) {
                loadAdmobBanner();
            } else if (retryCount == 1) {
                showFacebookBanner();
            } else if (retryCount == 2) {
                showTapdaqBanner();
            } else if (retryCount == 3) {
                loadStartAppBanner();
            }
        } else {
            // Offline, no banner is requested. Once reconnected, the button dismisses the dialog
            // and loads the banner.
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(activity.getLayoutInflater().inflate(AdLayouts.networkdialog, null));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            Button button_wifi = dialog.findViewById(AdIds.wifi_buttton);
            button_wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkAvailable()) {
                        dialog.dismiss();
                        // Re-entering showBanner reads bannerPriority again, so the retry starts
                        // from the configured network rather than from where an earlier chain
                        // stopped.
                        showBanner(container);
                    }
                }
            });
            dialog.show();
        }
    }

    public final void loadAdmobBanner() {
        BaseAdView adView = new AdView(activity);
        // SMART_BANNER sizes the ad to the screen width, and the MATCH_PARENT parameters below
        // make the view fill the container.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ADSplash.admobBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Each network's view replaces what a failed one left in the container.
        container.removeAllViews();
        container.addView(adView, layoutParams);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Example with bannerPriority 2: Tapdaq fails at 2 and moves to 3. StartApp fails
                // at 3 and wraps to 0. AdMob fails here at 0 and moves to 1, because the priority
                // is not 1. Facebook then fails at 1 and stops, because its next network, 2, is
                // where the chain began.
                if (retryCount == 0 && ADSplash.bannerPriority != 1) {
                    retryCount = retryCount + 1;
                    showFacebookBanner();
                } else {
                    // INVISIBLE hides the failed banner but keeps the container's space in the
                    // layout, so surrounding views do not shift.
                    container.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public final void showFacebookBanner() {
        // BANNER_HEIGHT_50 requests a Facebook banner with a fixed height of 50dp.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, ADSplash.fbBannerId,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.removeAllViews();
        container.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Hands on to Tapdaq unless the chain began at Tapdaq. With bannerPriority 2, the
                // chain ends here.
                if (retryCount == 1 && ADSplash.bannerPriority != 2) {
                    retryCount = retryCount + 1;
                    showTapdaqBanner();
                } else {
                    container.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, so errors from this load reach onError
        // above.
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    public final void showTapdaqBanner() {
        TMBannerAdView bannerAdView = new TMBannerAdView(activity);
        container.removeAllViews();
        container.addView(bannerAdView);
        // A new TapdaqBannerListener is created for each load. It reads retryCount and container
        // when a callback fires, not when it is created.
        bannerAdView.load(activity, TMBannerAdSizes.STANDARD, new TapdaqBannerListener());
    }

    /**
     * Inner class, so its failure handler can read and advance the helper's retryCount and
     * container.
     */
    public class TapdaqBannerListener extends TMAdListener {
        @Override
        public void didLoad() {

        }

        @Override
        public void didRefresh() {

        }

        @Override
        public void didFailToLoad(TMAdError error) {
            // Tapdaq hands on to StartApp only when it is the current step and StartApp has not
            // been tried. Otherwise the container is hidden.
            if (retryCount == 2 && ADSplash.bannerPriority != 3) {
                retryCount = retryCount + 1;
                loadStartAppBanner();
            } else {
                container.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void didFailToRefresh(TMAdError error) {

        }

        @Override
        public void didClick() {

        }
    }

    public void loadStartAppBanner() {
        // StartApp passes its banner view to onReceiveAd. Unlike the other networks, the container
        // is therefore cleared and filled only once an ad has arrived.
        Banner startAppBanner = new Banner(activity, new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                if (retryCount == 3 && ADSplash.bannerPriority != 0) {
                    // Index 3 wraps to 0, so AdMob is tried when the chain began after it. AdMob
                    // clears the container first.
                    retryCount = 0;
                    loadAdmobBanner();
                } else {
                    // Unlike the other networks, this branch hides the StartApp view passed in and
                    // leaves the container's visibility unchanged.
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onClick(View view) {

            }
        });
        // loadAd starts the request, and the listener above handles both outcomes.
        startAppBanner.loadAd();
    }

}
