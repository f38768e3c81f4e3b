/*
 * Robolectric test of NextActivity's three buttons under MainActivityTest's ad configuration. The
 * privacy button opens ADSplash.privacyPolicyUrl immediately, while the next and back buttons
 * start nothing until the looper runs pending ad work.
 */
package video.mxtech.ad.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static video.mxtech.ad.videoplayer.MainActivityTest.idle;

import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.demo.ads.Utils.ADSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NextActivityTest {

    @Test
    public void privacyOpensCustomTabNextOpensStartBackReturnsToMain() {
        MainActivityTest.configure();
        ADSplash.privacyPolicyUrl = "https://example.com/privacy";
        NextActivity next = Robolectric.buildActivity(NextActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(next);
        idle();

        next.findViewById(R.id.privacyButton).performClick();
        Intent tab = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://example.com/privacy"), tab.getData());
        // The session extra is what CustomTabsIntent adds, so it shows the URL is opened as a
        // custom tab rather than a plain view intent.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        next.findViewById(R.id.nextButton).performClick();
        // Nothing is started at tap time; StartActivity opens only after idle().
        assertNull(shadow.peekNextStartedActivity());
        idle();
        assertEquals(StartActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        next.findViewById(R.id.back).performClick();
        // Back, too, neither finishes nor navigates until the looper runs; afterwards it opens
        // main and finishes.
        assertNull(shadow.peekNextStartedActivity());
        assertFalse(next.isFinishing());
        idle();
        assertEquals(MainActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }
}
