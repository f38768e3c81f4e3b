// Stand-in for Play's AppUpdateManagerFactory. The Play Store is a host this machine lacks:
// managers are one FakeAppUpdateManager per process (the store's state), which answers
// "no update" until a test sets one.
package playstore;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public class AppUpdateManagerFactory {
    public static FakeAppUpdateManager store;

    public static AppUpdateManager create(Context context) {
        if (store == null) {
            store = new FakeAppUpdateManager(context.getApplicationContext());
        }
        return store;
    }
}
