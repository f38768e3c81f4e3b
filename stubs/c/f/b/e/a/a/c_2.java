// Stand-in for Play's AppUpdateManagerFactory under the shrunk name. The Play Store is a host this
// machine lacks: managers hand on to one FakeAppUpdateManager per process (the store's state),
// which answers "no update" until a test sets one.
package c.f.b.e.a.a;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public class c_2 {
    public static FakeAppUpdateManager store;

    public static b_2 a(Context context) {
        if (store == null) {
            store = new FakeAppUpdateManager(context.getApplicationContext());
        }
        return new b_2(store);
    }
}
