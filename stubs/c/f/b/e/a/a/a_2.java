// Stand-in for Play's AppUpdateInfo under the shrunk name; wraps the real one.
package c.f.b.e.a.a;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public class a_2 {
    public final AppUpdateInfo info;

    public a_2(AppUpdateInfo info) {
        this.info = info;
    }

    public int r() {
        return info.updateAvailability();
    }

    public boolean n(int type) {
        return info.isUpdateTypeAllowed(type);
    }

    public int m() {
        return info.installStatus();
    }
}
