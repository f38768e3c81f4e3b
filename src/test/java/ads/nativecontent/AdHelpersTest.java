/*
 * Robolectric tests of the splash, interstitial, banner and native ad helpers. Each test sets the
 * static ADSplash configuration, runs a helper on an activity whose content is a FrameLayout,
 * advances the main looper with idle, and checks the dialogs shown, which network's screen is up,
 * what a container holds and how often the callback ran. Connectivity is switched through the
 * shadow ConnectivityManager by setting the active network to null and then back.
 */
package ads.nativecontent;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import adstandin.AdScreen;

import app.ads.library.AdIds;

import com.demo.ads.Utils.ADSplash;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.listeners.TMInitListenerBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    /**
     * How long one ad screen stays up; tests idle this long so the screen ends and the callback
     * runs.
     */
    static final long AD = AdScreen.SHOW_MS;
    Activity activity;
    FrameLayout box;
    ConnectivityManager cm;
    ShadowConnectivityManager network;
    /**
     * Counts callback runs; JUnit makes a new instance per test, so each test starts at 0.
     */
    int calls;
    final AdDisplayBase callback = new AdDisplayBase() {
        @Override
        public void onDisplay() {
            super.onDisplay();
            calls++;
        }
    };

    @Before
    public void setUp() {
        // The ADSplash fields are static and outlive a single test, so every id, counter, priority
        // and flag is cleared here, and each test then sets only what it needs.
        ADSplash.admobInterId = ADSplash.fbInterId = ADSplash.tapdaqTag = "";
        ADSplash.admobBannerId = ADSplash.fbBannerId = "";
        ADSplash.admobNativeId = ADSplash.fbNativeId = "";
        ADSplash.interClick = ADSplash.activeInterClick = 0;
        ADSplash.backInterClick = ADSplash.activeBackInterClick = 0;
        ADSplash.interPriority = ADSplash.backPriority = 0;
        ADSplash.bannerPriority = ADSplash.nativePriority = 0;
        ADSplash.backAdsEnabled = ADSplash.splashAdShowing = false;
        // setup() takes the activity through its lifecycle so dialogs and views can attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(activity);
        activity.setContentView(box);
        StartAppSDK.init(activity, "", false);
        Tapdaq.getInstance().initialize(activity, "", "", null, new TMInitListenerBase());
        cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow lets a test swap the active network to simulate going offline and coming
        // back.
        network = shadowOf(cm);
    }

    static void idle(long ms) {
        // Runs the main-looper tasks due within ms, so delayed loads and ad timeouts happen.
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static boolean shown(String network) {
        // True when the latest dialog is an ad screen of the named network.
        return latest() instanceof AdScreen && ((AdScreen) latest()).network.equals(network);
    }

    /** The network of each ad box in the container, "+" once it shows an ad. */
    static String ads(ViewGroup container) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            // Example: a "com.facebook.…" view that has a child appends "facebook+ ", and an empty
            // one appends "facebook- ".
            s.append(v.getClass().getName().split("\\.")[1])
                    .append(((ViewGroup) v).getChildCount() > 0 ? "+ " : "- ");
        }
        return s.toString();
    }

    @Test
    public void splashShowsLoadingAndThePriorityAdEachCallThenCallsBackOnce() {
        ADSplash.admobInterId = "admob";
        SplashAdManager manager = new SplashAdManager(activity);
        for (int i = 0; i < 3; i++) {
            // On the third call the splash counts as already showing.
            ADSplash.splashAdShowing = i == 2;
            manager.showSplash(callback);
            // The loading dialog is expected only on the first two calls.
            assertEquals(i < 2, ShadowDialog.getShownDialogs().contains(manager.loadingDialog));
            idle(1000);
            assertFalse(manager.loadingDialog.isShowing());
            assertTrue(shown("AdMob") && latest().isShowing());
            // While the ad is up the callback has not run for this call, and it runs once after AD
            // ms.
            assertEquals(i, calls);
            idle(AD);
            assertEquals(i + 1, calls);
        }
    }

    @Test
    public void splashIntervalShowsOneAdEveryIntervalPlusOneCalls() {
        ADSplash.admobInterId = "admob";
        ADSplash.interClick = ADSplash.activeInterClick = 2;
        SplashAdManager manager = new SplashAdManager(activity);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int before = calls;
            manager.showSplash(callback);
            // 'A' marks a call whose callback did not run at once, meaning an ad was shown.
            seen.append(calls > before ? '-' : 'A');
            idle(1000 + AD);
        }
        // With interval 2, ads appear on calls 1 and 4, calls 2, 3, 5 and 6 call back at once, and
        // all six callbacks run.
        assertEquals("A--A--", seen.toString());
        assertEquals(6, calls);
    }

    @Test
    public void whenEveryNetworkFailsEachIsTriedOnceThenTheChainEnds() {
        ADSplash.interPriority = ADSplash.backPriority = ADSplash.bannerPriority = 2;
        ADSplash.backAdsEnabled = true;
        SplashAdManager manager = new SplashAdManager(activity);
        manager.showSplash(callback);
        new InterstitialAdHelper(activity).showAd(callback);
        new BannerAdHelper(activity).showBanner(box);
        idle(5000);
        // The splash and the interstitial each call back once; the banner takes no callback.
        assertEquals(2, calls);
        assertFalse(manager.loadingDialog.isShowing());
        // A banner with no network left makes the box INVISIBLE, while the native loader uses
        // GONE.
        assertEquals(View.INVISIBLE, box.getVisibility());
    }

    @Test
    public void offlineSplashDialogClosesOnlyOnceTheNetworkIsBackThenShowsTheSplash() {
        NetworkInfo online = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        new SplashAdManager(activity).showSplash(callback);
        Dialog dialog = latest();
        Button retry = dialog.findViewById(AdIds.wifi_buttton);
        // Retrying while still offline keeps the dialog open.
        retry.performClick();
        assertTrue(dialog.isShowing());
        network.setActiveNetworkInfo(online);
        retry.performClick();
        // Once the network is back, a retry closes the dialog and the splash goes on to call back
        // once.
        assertFalse(dialog.isShowing());
        idle(5000);
        assertEquals(1, calls);
    }

    @Test
    public void backAdRunsAtOnceWhenDisabledAndCountsItsOwnInterval() {
        InterstitialAdHelper helper = new InterstitialAdHelper(activity);
        helper.showAd(callback);
        // With back ads disabled, the callback runs at once and no dialog is shown.
        assertEquals(1, calls);
        ADSplash.backAdsEnabled = true;
        ADSplash.backInterClick = ADSplash.activeBackInterClick = 1;
        ADSplash.backPriority = 1;
        ADSplash.fbInterId = "fb";
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            int before = calls;
            helper.showAd(callback);
            if (calls == before) {
                assertTrue(ShadowDialog.getShownDialogs().contains(helper.loadingDialog));
                idle(1000);
                assertTrue(shown("Facebook"));
                seen.append('A');
            } else {
                seen.append('-');
            }
            idle(AD);
        }
        // Interval 1 alternates: an ad, then an immediate callback, then an ad again.
        assertEquals("A-A", seen.toString());
        // One callback from the disabled call plus one for each of the three later calls.
        assertEquals(4, calls);
    }

    @Test
    public void failedNetworksHandOnAndTheCallbackRunsOnce() {
        // Each case fills the id of just one network, so the helper has to hand on until it
        // reaches it.
        String[][] cases = {{"fb", ""}, {"", "tq"}};
        for (String[] ids : cases) {
            ADSplash.fbInterId = ids[0];
            ADSplash.tapdaqTag = ids[1];
            // Reset per case so each splash is expected to call back exactly once.
            calls = 0;
            new SplashAdManager(activity).showSplash(callback);
            idle(1000);
            assertTrue(shown(ids[1].isEmpty() ? "Facebook" : "Tapdaq"));
            idle(2 * AD);
            assertEquals(1, calls);
        }
    }

    @Test
    public void bannerFillsFromItsPriorityHandsOnAndAsksForNetworkOffline() {
        ADSplash.admobBannerId = "b";
        ADSplash.fbBannerId = "f";
        ADSplash.bannerPriority = 1;
        new BannerAdHelper(activity).showBanner(box);
        idle(1000);
        // Priority 1 starts at Facebook, so it fills the box.
        assertEquals("facebook+ ", ads(box));
        box.removeAllViews();
        ADSplash.admobBannerId = "";
        ADSplash.bannerPriority = 0;
        new BannerAdHelper(activity).showBanner(box);
        idle(1000);
        // Priority 0 with no AdMob id hands on, and Facebook fills the box.
        assertEquals("facebook+ ", ads(box));
        NetworkInfo online = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        FrameLayout offline = new FrameLayout(activity);
        new BannerAdHelper(activity).showBanner(offline);
        View retry = latest().findViewById(AdIds.wifi_buttton);
        // Offline, the banner helper shows a dialog with a retry button, and a click fills the
        // container once online.
        assertTrue(retry.isShown());
        network.setActiveNetworkInfo(online);
        retry.performClick();
        idle(1000);
        assertEquals("facebook+ ", ads(offline));
    }

    @Test
    public void nativeFillsFromItsPriorityHandsOnHidesWhenNoneIsLeftAndStaysOffline() {
        ADSplash.admobNativeId = "n";
        ADSplash.fbNativeId = "f";
        ADSplash.nativePriority = 1;
        new NativeAdLoader(activity).showAd(box);
        idle(1000);
        assertEquals("facebook+ ", ads(box));
        ADSplash.nativePriority = 0;
        NetworkInfo online = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        FrameLayout offline = new FrameLayout(activity);
        new NativeAdLoader(activity).showAd(offline);
        idle(1000);
        // Offline, the native loader requests nothing and shows no dialog, so the container stays
        // empty.
        assertEquals("", ads(offline));
        network.setActiveNetworkInfo(online);
        new NativeAdLoader(activity).showAd(box);
        idle(1000);
        // Priority 0 online loads through AdMob, whose view class is under com.google.
        assertEquals("google+ ", ads(box));
        ADSplash.admobNativeId = "";
        new NativeAdLoader(activity).showAd(box);
        idle(1000);
        // With no AdMob id, the failed load hands on to Facebook, which replaces the earlier ad.
        assertEquals("facebook+ ", ads(box));
        ADSplash.fbNativeId = "";
        new NativeAdLoader(activity).showAd(box);
        idle(1000);
        // When both ids are cleared and both loads fail, the container is hidden.
        assertEquals(View.GONE, box.getVisibility());
    }
}
