/*
 * Shows full-screen interstitial ads between screens, preloading one ad per network when
 * constructed. The caller's AdDisplayBase runs once an ad closes, is skipped, or every network has
 * failed. showAd uses ADSplash flags and a shared click counter to decide whether an ad is due; if
 * it is, showAd shows a loading dialog and starts at the priority network. Each network's show
 * method uses its preloaded ad when ready or loads a fresh one, and its failure callback advances
 * retryCount to the next network. A successful display dismisses the loading dialog, and a close
 * reloads that network's ad before the caller continues.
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
import android.view.WindowManager;
import android.widget.Button;

import app.ads.library.AdIds;
import app.ads.library.AdLayouts;
import app.ads.library.AppStyles;

import com.demo.ads.Utils.ADSplash;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Each showAd starts with the network at ADSplash.backPriority and falls through AdMob(0),
 * Facebook(1), Tapdaq(2) and StartApp(3). A network hands on only while retryCount equals its own
 * index and the next network is not the one the chain began with. A StartApp failure at 3 resets
 * the count to 0 and goes on at AdMob when the chain began after it.
 */
public class InterstitialAdHelper {
    // instance
    public Activity activity;

    /**
     * Index of the network being tried: 0 AdMob, 1 Facebook, 2 Tapdaq, 3 StartApp. showAd sets it
     * from ADSplash.backPriority, and only failure callbacks whose own index matches it advance
     * it.
     */
    public int retryCount = 0;

    // dialog
    public Dialog loadingDialog;

    // ads
    public InterstitialAd admobAd;
    /**
     * Preloaded Facebook ad. Its listener in loadFacebookAd closes the loading dialog on display
     * and finishes on dismissal, but its error handler is empty, so only the ad built in
     * showFacebookAd hands on to Tapdaq.
     */
    public com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Recreated on each load. showStartAppAd checks isReady to choose between this preloaded ad
     * and a fresh one.
     */
    public StartAppAd startAppAd;

    /**
     * The caller's continuation for the current showAd. It is held here so the asynchronous ad
     * callbacks can run it later.
     */
    public AdDisplayBase callback = null;

    /**
     * Every network's close path and give-up path goes through this wrapper. It runs the stored
     * callback and then clears it, so the next showAd starts with its own.
     */
    public AdDisplayBase finishCallback = new AdDisplayBase() {
        @Override
        public void onDisplay() {
            callback.onDisplay();
            callback = null;
        }
    };

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Preloading in the constructor means each network already has a request in flight, or an
        // ad ready, by the first showAd.
        preloadAds();
    }

    /*Check if network is available or not*/
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * All four requests start independently and none waits for another. A failure only leaves that
     * network's preloaded ad unusable.
     */
    public void preloadAds() {
        loadAdmobAd();
        loadFacebookAd();
        loadTapdaqVideo();
        loadStartAppAd();
    }

    public void showAd(AdDisplayBase callback) {
        // Stored before any branch, so the offline dialog's retry and every ad callback use this
        // caller's continuation.
        this.callback = callback;
        if (ADSplash.backAdsEnabled) {
            // Offline, the dialog cannot be cancelled and closes only when the button is pressed
            // after the network is back, which shows the ad again.
            if (!isNetworkAvailable()) {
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
                            showAd(callback);
                        }
                    }
                });
                dialog.show();
            } else {
                // A backInterClick of 0 means an ad is attempted on every call.
                if (ADSplash.backInterClick == 0) {
                    // The loading dialog cannot be cancelled. It is dismissed when a network
                    // displays its ad.
                    loadingDialog = new Dialog(activity, AppStyles.Theme_AppOpen_Dialog);
                    loadingDialog.setContentView(AdLayouts.dialog_ad_loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();

                    // The chain always starts at backPriority, whatever network the previous call
                    // ended on.
                    retryCount = ADSplash.backPriority;
                    if (ADSplash.backPriority == 0) {
                        showAdmobAd();
                    } else if (ADSplash.backPriority == 1) {
                        showFacebookAd();
                    } else if (ADSplash.backPriority == 2) {
                        showTapdaqVideo();
                    } else if (ADSplash.backPriority == 3) {
                        showStartAppAd();
                    }
                } else {
                    // Example with backInterClick 3 and activeBackInterClick starting at 3: the
                    // first call shows an ad and sets the counter to 2. The second call counts 2
                    // to 1, the third 1 to 0, the fourth resets 0 to 3, and the fifth shows again.
                    // That is one ad per four calls.
                    if (ADSplash.backInterClick == ADSplash.activeBackInterClick) {
                        // Counting down from one below backInterClick makes the following calls
                        // take the skip branch until the counter wraps.
                        ADSplash.activeBackInterClick = ADSplash.backInterClick - 1;

                        loadingDialog = new Dialog(activity, AppStyles.Theme_AppOpen_Dialog);
                        loadingDialog.setContentView(AdLayouts.dialog_ad_loading);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();

                        retryCount = ADSplash.backPriority;
                        if (ADSplash.backPriority == 0) {
                            showAdmobAd();
                        } else if (ADSplash.backPriority == 1) {
                            showFacebookAd();
                        } else if (ADSplash.backPriority == 2) {
                            showTapdaqVideo();
                        } else if (ADSplash.backPriority == 3) {
                            showStartAppAd();
                        }
                    } else {
                        // At 0, the counter reloads to backInterClick, so the next call matches
                        // the equality test above.
                        if (ADSplash.activeBackInterClick == 0) {
                            ADSplash.activeBackInterClick = ADSplash.backInterClick;
                        } else {
                            ADSplash.activeBackInterClick = ADSplash.activeBackInterClick - 1;
                        }
                        // A skipped call continues at once and leaves callback set until the next
                        // showAd overwrites it.
                        callback.onDisplay();
                    }
                }
            }
        } else {
            // With back ads disabled, the caller continues at once, with no dialog and no ad.
            callback.onDisplay();
        }
    }

    /*Facebook ads*/
    public void loadFacebookAd() {
        // Replaces the field each time, so after a dismissal the next showFacebookAd sees a new ad
        // that may still be loading.
        facebookAd = new com.facebook.ads.InterstitialAd(activity, ADSplash.fbInterId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The next ad is requested before the caller continues, so it can be ready for a
                // later showAd.
                loadFacebookAd();
                finishCallback.onDisplay();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression is logged
            }
        };
        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public final void showFacebookAd() {
        // isAdLoaded is false while the preload is in flight or after it failed. Either way, a
        // separate ad is loaded and shown as soon as it arrives.
        if (!facebookAd.isAdLoaded()) {
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, ADSplash.fbInterId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadFacebookAd();
                    finishCallback.onDisplay();
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Hands on to Tapdaq unless the chain began there. For example, backPriority 2
                    // gives the order Tapdaq, StartApp, AdMob, Facebook, so a failure here ends
                    // the chain.
                    if (retryCount == 1 && ADSplash.backPriority != 2) {
                        retryCount = retryCount + 1;
                        showTapdaqVideo();
                    } else {
                        finishCallback.onDisplay();
                    }
                }

                // Showing from onAdLoaded keeps the user on the loading dialog until the ad is
                // ready.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Interstitial ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression is logged
                }
            };
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            // The preloaded ad's listener from loadFacebookAd takes over. It finishes on dismissal
            // but does not hand on when an error occurs.
            facebookAd.show();
        }
    }

    /*Admob ads*/
    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, ADSplash.admobInterId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // A ready ad is kept for showAdmobAd. A failed load sets null, so the next show
                // loads afresh.
                admobAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobAd = null;
            }

        });
    }

    public final void showAdmobAd() {
        // admobAd is null until a preload succeeds, and again after each dismissal, so this path
        // loads and shows in one step.
        if (admobAd == null) {
            AdRequest adRequest =
                    new AdRequest.Builder().build();
            InterstitialAd.load(activity, ADSplash.admobInterId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            loadingDialog.dismiss();
                            interstitialAd.show(activity);
                            // The content callback resets the preload on dismissal and hands a
                            // show failure to Facebook under the same rule as a load failure.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    admobAd = null;
                                    loadAdmobAd();
                                    finishCallback.onDisplay();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // With backPriority 1 the chain began at Facebook, so reaching
                                    // AdMob means every other network has been tried and the chain
                                    // ends.
                                    if (retryCount == 0 && ADSplash.backPriority != 1) {
                                        retryCount = retryCount + 1;
                                        showFacebookAd();
                                    } else {
                                        finishCallback.onDisplay();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A load failure follows the same rule as a show failure. It also
                            // closes the loading dialog, since no ad will appear.
                            if (retryCount == 0 && ADSplash.backPriority != 1) {
                                retryCount = retryCount + 1;
                                showFacebookAd();
                            } else {
                                finishCallback.onDisplay();
                                loadingDialog.dismiss();
                            }
                        }

                    });

        } else {
            // The loading dialog is closed here because the content callback below does nothing on
            // display.
            loadingDialog.dismiss();
            admobAd.show(activity);
            admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing admobAd before reloading means a showAdmobAd that arrives while the
                    // reload is pending takes the fresh-load path.
                    admobAd = null;
                    loadAdmobAd();
                    finishCallback.onDisplay();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (retryCount == 0 && ADSplash.backPriority != 1) {
                        retryCount = retryCount + 1;
                        showFacebookAd();
                    } else {
                        finishCallback.onDisplay();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }
            });
        }
    }

    /*StartApp ads*/
    public void loadStartAppAd() {
        startAppAd = new StartAppAd(activity);
        // AUTOMATIC lets StartApp choose the interstitial format.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
    }

    public void showStartAppAd() {
        // isReady reports whether the preloaded StartApp ad has finished loading. If it has not, a
        // new ad is created and showAd is called right after loadAd, and that listener's
        // adNotDisplayed carries the fallback.
        if (startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    // start load next ad
                    loadStartAppAd();
                    finishCallback.onDisplay();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    loadingDialog.dismiss();
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    // The StartApp step is last. At index 3 the count wraps to 0 and AdMob is
                    // tried, unless the chain began there.
                    if (retryCount == 3 && ADSplash.backPriority != 0) {
                        retryCount = 0;
                        showAdmobAd();
                    } else {
                        finishCallback.onDisplay();
                    }
                }
            });
        } else {
            // Replacing startAppAd also replaces the preload, so the next isReady check looks at
            // this new ad.
            startAppAd = new StartAppAd(activity);
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    // start load next ad
                    loadStartAppAd();
                    finishCallback.onDisplay();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    loadingDialog.dismiss();
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    if (retryCount == 3 && ADSplash.backPriority != 0) {
                        retryCount = 0;
                        showAdmobAd();
                    } else {
                        finishCallback.onDisplay();
                    }
                }
            });

        }
    }

    /*Tapdaq ads*/
    public void loadTapdaqVideo() {
        // Preload only. Every callback defers to TMAdListener, and showTapdaqVideo later asks
        // isVideoReady whether this load has finished.
        Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqTag, new TMAdListener() {
            @Override
            public void didLoad() {
                super.didLoad();
            }

            @Override
            public void didLoad(TDMediatedNativeAd mediatedNativeAd) {
                super.didLoad(mediatedNativeAd);
            }

            @Override
            public void didFailToLoad(TMAdError error) {
                super.didFailToLoad(error);
            }

            @Override
            public void didDisplay() {
                super.didDisplay();
            }

            @Override
            public void didClose() {
                super.didClose();
            }
        });
    }

    public void showTapdaqVideo() {
        // Readiness is per tag, so the preload and the show must use the same ADSplash.tapdaqTag.
        boolean ready = Tapdaq.getInstance().
                isVideoReady(activity, ADSplash.tapdaqTag);
        if (ready) {
            loadingDialog.dismiss();
            Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqTag, new TapdaqVideoListener());
        } else {
            // Loading with TapdaqVideoListener makes didLoad show the video as soon as it arrives
            // and makes didFailToLoad continue the chain.
            Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqTag, new TapdaqVideoListener());
        }
    }

    /**
     * Inner class, so the callbacks can reach the helper's loadingDialog, retryCount and
     * finishCallback.
     */
    public class TapdaqVideoListener extends TMAdListener {
        @Override
        public void didLoad() {

            loadingDialog.dismiss();
            // The video is shown with a fresh listener, so its didClose reloads the video and
            // finishes the caller.
            Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqTag, new TapdaqVideoListener());
        }

        @Override
        public void didFailToLoad(TMAdError error) {
            super.didFailToLoad(error);
            // Hands on to StartApp unless the chain began there. With backPriority 3, a Tapdaq
            // failure is the last step.
            if (retryCount == 2 && ADSplash.backPriority != 3) {
                retryCount = retryCount + 1;
                showStartAppAd();
            } else {
                finishCallback.onDisplay();
            }
        }

        @Override
        public void didDisplay() {
            super.didDisplay();
        }

        @Override
        public void didClose() {
            super.didClose();
            // An ad has been closed by the user

            // Reload the video
            loadTapdaqVideo();
            // The reload comes before finishing, so a video can be ready for the next showAd.
            finishCallback.onDisplay();
        }
    }

}
