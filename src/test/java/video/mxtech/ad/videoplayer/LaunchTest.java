/*
 * Robolectric tests of app start-up: each launch writes the ad configuration JSON to a temporary
 * file, serves it from a local ConfigServer, and points the splash at it through the
 * "ads.config.url" system property. It then polls until SplashActivity starts its next screen.
 * Assertions read the static ADSplash fields that the splash fills from the JSON. reset() runs
 * before each test and clears two of those fields and installs a fake update manager. stop() runs
 * after each test, stops the server and resets every public static ADSplash field, so
 * configuration never leaks from one test into the next.
 */
package video.mxtech.ad.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import adstandin.AdScreen;

import app.ads.library.AdIds;
import app.track.player.base.VideoFlags;

import com.demo.ads.Utils.ADSplash;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import configserver.ConfigServer;

import playstore.AppUpdateManagerFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Single quotes keep the JSON readable inside a Java string; launch turns them into double
     * quotes before writing. The two format slots are interclick (%d) and splashad (%b):
     * String.format(CONFIG, 2, false) yields 'interclick':2 and 'splashad':false.
     */
    static final String CONFIG = "{'privacypolicy':'https://example.com/p','admobbanner':'b','admobinter':'i',"
            + "'admobnative':'n','admobopen':'o','fbbanner':'fb','fbnative':'fn','fbinter':'fi','tq_id':'t',"
            + "'tq_client':'c','tqtag':'tag','startappid':'s','interclick':%d,'backinterclick':3,"
            + "'splashad':%b,'backads':true,'bannerprayority':1,'nativeprayority':1,'interprayority':0,'backprayority':2}";

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    ConfigServer server;
    SplashActivity splash;
    /**
     * Sticky flag: it is OR-ed with ADSplash.splashAdShowing on every poll, so it records a splash
     * ad that was already closed again by the time the next screen opened.
     */
    boolean adPending;

    @Before
    public void reset() {
        ADSplash.backInterClick = 0;
        ADSplash.splashAdEnabled = false;
        // The factory's store is static, so each test gets a new FakeAppUpdateManager and no
        // available update or visible dialog carries over from a previous test.
        AppUpdateManagerFactory.store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws Exception {
        if (server != null) server.stop();
        // the configuration is process-wide: put it back as the app starts with it
        for (Field field : ADSplash.class.getDeclaredFields()) {
            // Exact equality picks fields that are public and static with no other modifier, so
            // static final constants, which reflection could not set, are skipped.
            if (field.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC)) {
                Class<?> type = field.getType();
                // Strings become "", booleans false, and every other such field is given a boxed
                // Integer 0, which assumes the remaining ones are ints.
                field.set(null, type == String.class ? "" : type == boolean.class ? (Object) false : (Object) 0);
            }
        }
    }

    /** Serves the JSON, opens the launcher and returns the activity it opens. */
    Intent launch(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes());
        // server.url() gives the address it listens on; the system property hands that address to
        // the splash.
        server = new ConfigServer(file.toPath(), 0);
        System.setProperty("ads.config.url", server.url());
        // setup() drives the activity through create, start and resume, but the configuration
        // request finishes later, so the result comes from polling.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return await();
    }

    Intent await() throws Exception {
        // Up to 1000 rounds, each sleeping 10 ms of real time so background work can post back,
        // then running main-looper tasks due within 100 ms of fake time; after about 10 s of wall
        // time it gives up and returns null.
        for (int i = 0; i < 1000; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            adPending |= ADSplash.splashAdShowing;
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    static void assertOpensMain(Intent next) {
        // A null intent from a timed-out await throws NullPointerException here, which fails the
        // test.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appStartSetsUpPlayerAgentPreferencesAndAppOpenAd() {
        VideoProjectorApp app = (VideoProjectorApp) RuntimeEnvironment.getApplication();
        assertTrue(app.userAgent.startsWith("Tik_video_Framme Player"));
        VideoFlags.setFlag("guide", true);
        assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getBoolean("guide", false));
        // A non-null load callback shows that creating the application already set up the app-open
        // ad manager.
        assertNotNull(VideoProjectorApp.appOpenManager.loadCallback);
    }

    @Test
    public void splashParsesConfigurationAndOpensMain() throws Exception {
        // With interclick 2 and splashad false, the expected values come straight from the JSON:
        // tqtag gives tapdaqTag "tag", backprayority gives 2, backinterclick gives 3. No ad may
        // appear during any poll.
        assertOpensMain(launch(String.format(CONFIG, 2, false)));
        assertEquals(2, ADSplash.interClick);
        assertEquals(2, ADSplash.activeInterClick);
        assertEquals(3, ADSplash.activeBackInterClick);
        assertEquals("tag", ADSplash.tapdaqTag);
        assertEquals(2, ADSplash.backPriority);
        assertFalse(adPending);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdShowsBeforeMainOpens() throws Exception {
        // With splashad true the AdScreen dialog must be seen during polling, and it must be
        // closed again once main opens.
        assertOpensMain(launch(String.format(CONFIG, 0, true)));
        assertTrue(adPending);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdScreen);
        assertFalse(ADSplash.splashAdShowing);
    }

    @Test
    public void missingKeyKeepsLaterFieldsAndStillOpensMain() throws Exception {
        // Dropping backinterclick still lets interclick 4 be read, but backInterClick and
        // splashAdEnabled keep the values reset() gave them, even though the JSON says
        // 'splashad':true.
        assertOpensMain(launch(String.format(CONFIG, 4, true).replace("'backinterclick':3,", "")));
        assertEquals(4, ADSplash.interClick);
        assertEquals(0, ADSplash.backInterClick);
        assertFalse(ADSplash.splashAdEnabled);
    }

    @Test
    public void failedRequestAndOfflineBothEndOnMain() throws Exception {
        // Nothing listens on loopback port 1, so the request fails; the splash must still end on
        // main.
        System.setProperty("ads.config.url", "http://127.0.0.1:1/config.json");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertOpensMain(await());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows a dialog instead and starts nothing until its
        // wifi button is clicked.
        shadowOf(cm).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.findViewById(AdIds.wifi_buttton).performClick();
        assertOpensMain(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updateCheckStartsFlowAndFollowsInstallState() throws Exception {
        FakeAppUpdateManager store = AppUpdateManagerFactory.store;
        launch(String.format(CONFIG, 2, false));
        assertFalse(store.isConfirmationDialogVisible());
        // After the looper runs, a version-2 update makes checkAppUpdate open the fake's
        // confirmation dialog.
        store.setUpdateAvailable(2);
        splash.checkAppUpdate(splash);
        ShadowLooper.idleMainLooper();
        assertTrue(store.isConfirmationDialogVisible());

        // a flexible update reports its install states to the listener
        store = AppUpdateManagerFactory.store = new FakeAppUpdateManager(splash);
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        splash.checkAppUpdate(splash);
        ShadowLooper.idleMainLooper();
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        assertEquals("New app is ready!", ShadowToast.getTextOfLatestToast());
        store.completeUpdate();
        store.installCompletes();
        // once installed the listener is gone: a later download reaches nobody
        ShadowToast.reset();
        // This flow starts on the fake directly rather than through checkAppUpdate, so a toast
        // could only come from a listener left over from the first flow.
        store.setUpdateAvailable(3, AppUpdateType.FLEXIBLE);
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(),
                AppUpdateType.FLEXIBLE, splash, 11);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
