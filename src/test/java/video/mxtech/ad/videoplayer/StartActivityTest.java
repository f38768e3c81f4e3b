/*
 * Robolectric test of StartActivity's video-player button across storage-access states. It grants
 * or denies runtime permissions on the shadow application and switches the all-files app-op.
 * tapVideoPlayer and allFilesAccess are used in a fixed order within a single activity: player
 * opens, then settings for result, then the denial path through Dexter, then back.
 */
package video.mxtech.ad.videoplayer;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static video.mxtech.ad.videoplayer.MainActivityTest.idle;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Taps the video-player button; when a permission is missing, the user denies Dexter's request. */
    static void tapVideoPlayer(StartActivity start, boolean asks) {
        // With every permission held, the click goes straight on; otherwise Dexter starts its own
        // activity, which is built here by hand from the started intent.
        start.findViewById(R.id.videoplayer).performClick();
        if (asks) {
            Intent dexter = shadowOf(start).getNextStartedActivity();
            DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
            PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
            shadowOf(start).clearNextStartedActivities(); // the system's permission dialog
            // A single DENIED result answers Dexter's request as a user refusal.
            asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_DENIED});
        }
        idle();
    }

    static void allFilesAccess(StartActivity start, int mode) {
        // Sets the manage_external_storage app-op for this app's uid and package, which decides
        // whether all-files access counts as granted.
        shadowOf(start.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                start.getApplicationInfo().uid, start.getPackageName(), mode);
    }

    @Test
    public void videoPlayerOpensPlayerOnlyWithStorageAccessAndBackFinishes() {
        MainActivityTest.configure();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        ShadowApplication app = shadowOf(start.getApplication());
        ShadowEnvironment.addExternalDir("sdcard"); // what isExternalStorageManager() looks at
        idle();

        // With both runtime permissions and all-files access allowed, the tap opens PlayerActivity
        // without asking.
        app.grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        allFilesAccess(start, AppOpsManager.MODE_ALLOWED);
        tapVideoPlayer(start, false);
        assertEquals(PlayerActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        // With the app-op errored, the tap opens the all-files settings page for this package, for
        // result, with request code 200.
        allFilesAccess(start, AppOpsManager.MODE_ERRORED);
        tapVideoPlayer(start, false);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(200, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(Uri.fromParts("package", start.getPackageName(), null), settings.intent.getData());
        allFilesAccess(start, AppOpsManager.MODE_ALLOWED); // granted there: back from settings opens the player
        // Even a cancelled result opens the player, because access is checked again on return and
        // is now allowed.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(PlayerActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        app.denyPermissions(WRITE_EXTERNAL_STORAGE);
        tapVideoPlayer(start, true);
        // After the denial nothing is started.
        assertNull(shadow.getNextStartedActivity());

        start.findViewById(R.id.back).performClick();
        // Back finishes the activity only after the looper runs.
        assertFalse(start.isFinishing());
        idle();
        assertTrue(start.isFinishing());
    }
}
