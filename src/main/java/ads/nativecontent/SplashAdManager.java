/*
 * Shows a full-screen interstitial ad before a splash flow continues. It picks one of four
 * networks, AdMob, Facebook, Tapdaq and StartApp, and falls through to the next when one fails.
 * The constructor marks the window secure and starts a preload for each network. showSplash reads
 * the shared static settings in ADSplash (interval, counter, priority), shows a loading dialog and
 * calls the show method of the priority network. Each show method either uses the preloaded ad or
 * loads one on demand. Closing an ad or giving up on the chain goes through defaultCallback, which
 * hands control back to the caller; retryCount is the state that lets the failure handlers decide
 * whether to move on.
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
 * The class holds mutable state: the three ad fields, the dialog, the caller's callback and
 * retryCount. The listeners of one showSplash call read and write that state, so one manager
 * should serve one splash flow at a time.
 */
public class SplashAdManager {
    /**
     * Holds the preloaded AdMob ad, or null when the load has not finished, has failed, or the ad
     * was already used. showAdmobInterstitial uses this null check to choose between the cached ad
     * and a load made on demand.
     */
    public InterstitialAd admobAd;
    public StartAppAd startAppAd;
    /**
     * Set to a new object on each loadFacebookAd call before the load completes. This means
     * isAdLoaded, not a null check, tells whether it can be shown.
     */
    public com.facebook.ads.InterstitialAd facebookAd;

    /**
     * A new dialog is created for each ad attempt in showSplash. The show methods and the ad
     * listeners dismiss it once an ad appears or the flow ends.
     */
    public Dialog loadingDialog;
    public Activity activity;
    // Network currently tried; used to chain the fallback to the next network
    public int retryCount = 0;
    /**
     * The caller's continuation. showSplash sets it and defaultCallback clears it after
     * forwarding, so it is non-null only while a splash is pending.
     */
    public AdDisplayBase callback = null;

    /**
     * Every ad path finishes through this. It closes the loading dialog and forwards once to the
     * callback given to showSplash and then clears it, so showSplash must store a callback before
     * any ad event arrives.
     */
    public AdDisplayBase defaultCallback = new AdDisplayBase() {
        @Override
        public void onDisplay() {
            loadingDialog.dismiss();
            callback.onDisplay();
            callback = null;
        }
    };

    public SplashAdManager(Activity activity) {
        this.activity = activity;
        // FLAG_SECURE stops screenshots and screen recording of this activity's window for as long
        // as the flag stays set.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Preloading starts here so that cached ads may be ready by the time showSplash runs,
        // which avoids a load-then-show wait.
        initAds();
    }

    /**
     * Initialize all the ads
     **/
    public void initAds() {
        // Each load runs asynchronously. The results land in admobAd, facebookAd, startAppAd, or
        // the Tapdaq SDK's own cache under tapdaqTag.
        loadAdmobAd();
        loadFacebookAd();
        loadTapdaqVideo();
        loadStartAppAd();
    }

    /**
     * Shows a network dialog when offline, otherwise shows an interstitial of the
     * priority network when the interval is reached, else calls the callback directly.
     **/
    public void showSplash(AdDisplayBase callback) {
        this.callback = callback;
        if (!(isNetworkAvailable())) {
            // Offline: the dialog cannot be cancelled, and its button closes it only once a
            // connection exists, then shows the splash again.
            final Dialog networkDialog = new Dialog(activity);
            networkDialog.setContentView(activity.getLayoutInflater().inflate(AdLayouts.networkdialog, null));
            networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            networkDialog.setCancelable(false);
            Button button = networkDialog.findViewById(AdIds.wifi_buttton);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        networkDialog.dismiss();
                        // Calling showSplash again reruns the whole decision, including the
                        // interval counter, with the same callback.
                        showSplash(callback);
                    }
                }
            });

            networkDialog.show();
        } else {
            // Trace with interClick 3 and activeInterClick 3: the first call shows an ad and sets
            // the counter to 2. The next calls skip the ad and move the counter 2→1, 1→0, then
            // 0→3. The fifth call matches again and shows an ad. So an ad appears on every fourth
            // call.
            if (ADSplash.interClick == 0) {
                // No interval: show an ad every time
                loadingDialog = new Dialog(activity, AppStyles.Theme_AppOpen_Dialog);
                // When splashAdShowing is true, the dialog is still created but never shown. The
                // later dismiss calls then act on a dialog that is not visible.
                if (!ADSplash.splashAdShowing) {
                    loadingDialog.setContentView(AdLayouts.dialog_ad_loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
                // retryCount starts at the priority network: 0 AdMob, 1 Facebook, 2 Tapdaq, 3
                // StartApp. Each failure handler moves on only while retryCount still equals its
                // own index and the next network is not the one the chain began with, and
                // otherwise ends through defaultCallback. Only 0 to 3 pick a network here.
                retryCount = ADSplash.interPriority;
                // Example chain with priority 2: Tapdaq fails (2→3, StartApp), StartApp is not
                // displayed (3→0, AdMob), AdMob fails (0→1, Facebook). Facebook's error handler
                // then sees the priority is 2 and ends through defaultCallback. Each network is
                // tried once.
                if (ADSplash.interPriority == 0) {
                    showAdmobInterstitial();
                } else if (ADSplash.interPriority == 1) {
                    showFacebookInterstitial();
                } else if (ADSplash.interPriority == 2) {
                    showTapdaqVideo();
                } else if (ADSplash.interPriority == 3) {
                    showStartAppAd();
                }
            } else if (ADSplash.interClick == ADSplash.activeInterClick) {
                // Counter matches the interval: show the priority network's ad
                // and set the counter to the interval minus one
                ADSplash.activeInterClick = ADSplash.interClick - 1;
                // This branch repeats the interval-zero branch after updating the counter: a fresh
                // dialog, then the same priority dispatch.
                loadingDialog = new Dialog(activity, AppStyles.Theme_AppOpen_Dialog);
                if (!ADSplash.splashAdShowing) {
                    loadingDialog.setContentView(AdLayouts.dialog_ad_loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
                retryCount = ADSplash.interPriority;
                if (ADSplash.interPriority == 0) {
                    showAdmobInterstitial();
                } else if (ADSplash.interPriority == 1) {
                    showFacebookInterstitial();
                } else if (ADSplash.interPriority == 2) {
                    showTapdaqVideo();
                } else if (ADSplash.interPriority == 3) {
                    showStartAppAd();
                }
            } else {
                // Counter does not match the interval: reset it to the interval
                // when it is zero, otherwise decrement it
                if (ADSplash.activeInterClick == 0) {
                    ADSplash.activeInterClick = ADSplash.interClick;
                } else {
                    ADSplash.activeInterClick = ADSplash.activeInterClick - 1;
                }
                // The skipped-ad path calls the caller directly instead of going through
                // defaultCallback. No loading dialog was made for this call, and the callback
                // field stays set.
                callback.onDisplay();
            }
        }
    }

    /**
     * Returns false when there is no active network, or when one exists but is not connected. It
     * does not check that the internet itself can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void loadTapdaqVideo() {
        // This preload listener only forwards to the base class. The loaded video stays in the
        // Tapdaq SDK under tapdaqTag, and showTapdaqVideo checks for it with isVideoReady.
        Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqTag, new TMAdListener() {
            @Override
            public void didClose() {
                super.didClose();
            }

            @Override
            public void didDisplay() {
                super.didDisplay();
            }

            @Override
            public void didFailToLoad(TMAdError tmAdError) {
                super.didFailToLoad(tmAdError);
            }

            @Override
            public void didLoad() {
                super.didLoad();
            }

            @Override
            public void didLoad(TDMediatedNativeAd ad) {
                super.didLoad(ad);
            }
        });
    }

    public void loadStartAppAd() {
        startAppAd = new StartAppAd(activity);
        // AUTOMATIC mode lets StartApp choose the ad format. The load is asynchronous, and
        // showStartAppAd later checks isReady.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
    }

    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // load InterstitialAd
        InterstitialAd.load(activity, ADSplash.admobInterId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                admobAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobAd = null;
            }
        });
    }

    public void loadFacebookAd() {

        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity,
                ADSplash.fbInterId);
        // The object is stored before its load finishes. Until then showFacebookInterstitial sees
        // isAdLoaded false and loads its own ad.
        facebookAd = interstitialAd;
        // This listener belongs to the preloaded ad and takes effect when showFacebookInterstitial
        // shows that ad directly. Its error handler does nothing, so a failed preload leaves
        // isAdLoaded false, and the show path then falls back to a fresh load.
        final InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The next ad is preloaded before control returns, so the following splash can use
                // a cached ad.
                loadFacebookAd();
                defaultCallback.onDisplay();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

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

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Show admob ads
     **/
    public final void showAdmobInterstitial() {
        // With no cached ad, one is loaded now and shown as soon as it arrives. Its failure
        // handlers advance to Facebook only when AdMob is the current index and the chain did not
        // begin at Facebook.
        if (admobAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // load InterstitialAd
            InterstitialAd.load(activity, ADSplash.admobInterId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Priority 0 failing here gives retryCount 0→1 and moves on to Facebook. When
                    // the chain began at Facebook (priority 1), it reached AdMob by wrapping from
                    // StartApp with retryCount 0. The interPriority check then ends the chain
                    // here, so Facebook is not tried twice.
                    if (retryCount == 0 && ADSplash.interPriority != 1) {
                        retryCount = retryCount + 1;
                        showFacebookInterstitial();
                    } else {
                        defaultCallback.onDisplay();
                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // show InterstitialAd
                    loadingDialog.dismiss();
                    // The loading dialog is dismissed before the ad covers the screen, so it is
                    // not left behind the interstitial.
                    interstitialAd.show(activity);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The used ad is dropped and a replacement preloaded before control
                            // returns to the caller.
                            admobAd = null;
                            loadAdmobAd();
                            defaultCallback.onDisplay();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (retryCount == 0 && ADSplash.interPriority != 1) {
                                retryCount = retryCount + 1;
                                showFacebookInterstitial();
                            } else {
                                defaultCallback.onDisplay();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }
            });
        } else {
            // A cached ad is shown right away. The callbacks below match the on-demand path, so
            // both end the same way.
            loadingDialog.dismiss();
            admobAd.show(activity);
            admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    admobAd = null;
                    loadAdmobAd();
                    defaultCallback.onDisplay();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (retryCount == 0 && ADSplash.interPriority != 1) {
                        retryCount = retryCount + 1;
                        showFacebookInterstitial();
                    } else {
                        defaultCallback.onDisplay();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }
    }

    /**
     * Show Facebook ads
     **/
    public final void showFacebookInterstitial() {
        // facebookAd is assigned in the constructor through loadFacebookAd, so it is non-null
        // here. Only its load state decides the branch.
        if (!facebookAd.isAdLoaded()) {
            // This fresh ad is kept only in a local variable and shows itself from onAdLoaded.
            // Dismissing it calls loadFacebookAd, which replaces facebookAd for later splashes.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity,
                    ADSplash.fbInterId);
            final InterstitialAdListener listener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    loadFacebookAd();
                    defaultCallback.onDisplay();
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Facebook sits at index 1, so a failure moves on to Tapdaq at 2. The move is
                    // skipped when the chain began at Tapdaq, which means every other network has
                    // already been tried.
                    if (retryCount == 1 && ADSplash.interPriority != 2) {
                        retryCount = retryCount + 1;
                        showTapdaqVideo();
                    } else {
                        defaultCallback.onDisplay();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            };

            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            // The preloaded ad is shown. Its listener from loadFacebookAd handles the dialog, the
            // reload and the return to the caller.
            facebookAd.show();
        }
    }

    public void showTapdaqVideo() {
        // A ready video is shown at once. Otherwise a load starts with a TapdaqVideoListener,
        // whose didLoad shows the video as soon as it arrives.
        if (Tapdaq.getInstance().isVideoReady(activity, ADSplash.tapdaqTag)) {
            loadingDialog.dismiss();
            Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqTag, new TapdaqVideoListener());
        } else {
            Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqTag, new TapdaqVideoListener());
        }
    }

    public void showStartAppAd() {
        // A ready preloaded ad is shown. Its adNotDisplayed handler continues the chain.
        if (startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
                    // StartApp reloads into a new instance so the next splash has a cached ad.
                    loadStartAppAd();
                    defaultCallback.onDisplay();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    loadingDialog.dismiss();
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    // StartApp is the last network, so from index 3 the chain wraps to AdMob with
                    // retryCount back at 0, unless it began there.
                    if (retryCount == 3 && ADSplash.interPriority != 0) {
                        retryCount = 0;
                        showAdmobInterstitial();
                    } else {
                        defaultCallback.onDisplay();
                    }
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {
                }
            });
        } else {
            // When no ad is ready, a new instance is created and loaded, and showAd is called
            // right away without waiting for the load. If nothing can be shown, adNotDisplayed
            // continues the chain the same way as the ready path.
            startAppAd = new StartAppAd(activity);
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
                    loadStartAppAd();
                    defaultCallback.onDisplay();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    loadingDialog.dismiss();
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    if (retryCount == 3 && ADSplash.interPriority != 0) {
                        retryCount = 0;
                        showAdmobInterstitial();
                    } else {
                        defaultCallback.onDisplay();
                    }
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {
                }
            });
        }
    }

    /**
     * Serves both loading and showing. didLoad shows the video with a new instance of this
     * listener, so a single class covers the load, display, close and failure of the on-demand
     * path.
     */
    public class TapdaqVideoListener extends TMAdListener {

        @Override
        public void didFailToLoad(TMAdError ad) {
            super.didFailToLoad(ad);
            // Tapdaq is index 2, so a failure moves on to StartApp at 3. The move is skipped when
            // the chain began at StartApp, which means all four networks were already tried.
            if (retryCount == 2 && ADSplash.interPriority != 3) {
                retryCount = retryCount + 1;
                showStartAppAd();
            } else {
                defaultCallback.onDisplay();
            }

        }

        @Override
        public void didLoad() {
            loadingDialog.dismiss();
            // The loading dialog is dismissed before the video is shown over the activity.
            Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqTag, new TapdaqVideoListener());
        }

        @Override
        public void didDisplay() {
            super.didDisplay();
        }

        @Override
        public void didClose() {
            super.didClose();
            // The next video is preloaded before control returns, so a later splash can find it
            // ready through isVideoReady.
            loadTapdaqVideo();
            defaultCallback.onDisplay();
        }

    }

}
