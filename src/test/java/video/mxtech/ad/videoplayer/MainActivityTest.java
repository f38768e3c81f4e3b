/*
 * Robolectric test of the main screen under a fixed ad configuration. It checks that the native
 * and banner ads fill their containers, that the start button waits for the interstitial before
 * opening NextActivity, and that back opens an exit sheet that finishes only on its button. The
 * static helpers idle, assertShowsAd and configure are reused by the other screen tests in this
 * package.
 */
package video.mxtech.ad.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.demo.ads.Utils.ADSplash;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void idle() {
        // Runs main-looper tasks due within 10 s of fake time, long enough for ad loads and
        // delayed posts to finish.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    static void assertShowsAd(ViewGroup container) {
        assertEquals(View.VISIBLE, container.getVisibility());
        // A container counts as showing an ad only if it is visible and holds at least one child
        // view.
        assertTrue(container.getChildCount() > 0);
    }

    /** Sets the configuration the splash would load: AdMob first, an interstitial on every tap. */
    static void configure() {
        ADSplash.admobInterId = ADSplash.admobNativeId = ADSplash.admobBannerId = "unit";
        ADSplash.interClick = ADSplash.interPriority = ADSplash.nativePriority = 0;
        ADSplash.bannerPriority = ADSplash.backInterClick = ADSplash.backPriority = 0;
        ADSplash.backAdsEnabled = true;
    }

    @Test
    public void startOpensNextAfterInterstitialAndBackOffersExit() {
        configure();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertShowsAd(main.findViewById(R.id.nativead));
        assertShowsAd(main.findViewById(R.id.bannerad));

        View start = main.findViewById(R.id.imgstart);
        start.performClick();
        // Right after the tap the button is disabled and nothing has started; only running the
        // looper re-enables it and opens NextActivity.
        assertFalse(start.isEnabled());
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle();
        assertTrue(start.isEnabled());
        assertEquals(NextActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        idle();
        BottomSheetDialog exit = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertShowsAd(exit.findViewById(R.id.nativead));
        // Showing the sheet does not end the activity; only its btn click finishes main.
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.btn).performClick();
        assertTrue(main.isFinishing());
    }
}
