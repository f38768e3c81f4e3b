/*
 * Checks that AppOpenManager loads an app-open ad when the process comes to the foreground and
 * keeps it without showing it over SplashActivity. On a later foreground it shows the ad as an
 * AdScreen dialog over the current activity. Once that dialog closes after AdScreen.SHOW_MS, the
 * manager holds a freshly loaded ad.
 */
package video.mxtech.ad.videoplayer;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;

import adstandin.AdScreen;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.demo.ads.Utils.ADSplash;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /**
     * The process's ON_START as the app's lifecycle adapter passes it on. (The process lifecycle
     * itself outlives each test's application, and still holds earlier tests' managers.)
     */
    static void foregroundAndIdle(long ms) {
        // Calls the manager's ON_START handler through its generated adapter, then idles the main
        // looper for the given time so loading and showing can run.
        new AppOpenManager_LifecycleAdapter(VideoProjectorApp.appOpenManager)
                .callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false,
                        new MethodCallsLogger());
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    @After
    public void tearDown() {
        // Both fields outlive the test, one static and one on the app's shared manager, so they
        // are reset for the next test.
        ADSplash.admobOpenId = "";
        VideoProjectorApp.appOpenManager.appOpenAd = null;
    }

    @Test
    public void foregroundShowsTheLoadedAdOverTheCurrentActivityButNotOverTheSplash() {
        AppOpenManager manager = VideoProjectorApp.appOpenManager;
        Robolectric.buildActivity(Activity.class).setup();
        // Lets startup work for the first activity finish before the ad state is cleared.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        manager.appOpenAd = null; // whatever an earlier test's configuration had loaded
        ADSplash.admobOpenId = "open";
        // No ad exists when this foreground starts, so one is loaded and nothing is shown.
        foregroundAndIdle(1000);
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdScreen);

        // Active network info is cleared before the splash step, and the loaded ad must still be
        // the same instance afterwards.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        foregroundAndIdle(1000);
        assertSame(loaded, manager.appOpenAd);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdScreen);

        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        foregroundAndIdle(1000);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdScreen && ad.isShowing());
        // The dialog's context wraps the activity in front, so the ad shows over that activity.
        assertSame(current, ((ContextWrapper) ad.getContext()).getBaseContext());
        // When SHOW_MS has passed the dialog is closed and the manager holds a new ad, not the one
        // just shown.
        ShadowLooper.idleMainLooper(AdScreen.SHOW_MS, MILLISECONDS);
        assertFalse(ad.isShowing());
        assertNotNull(manager.appOpenAd);
        assertNotSame(loaded, manager.appOpenAd);
    }
}
