// Stand-in for Play's AppUpdateManager under the shrunk name; hands on to the real one.
package c.f.b.e.a.a;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.HashMap;
import java.util.Map;

import c.f.b.e.a.d.c_2;

public class b_2 {
    public final AppUpdateManager manager;
    public final Map<c_2, InstallStateUpdatedListener> listeners = new HashMap<>();

    public b_2(AppUpdateManager manager) {
        this.manager = manager;
    }

    /** The update-info task. */
    public InfoTask a() {
        return new InfoTask(manager.getAppUpdateInfo());
    }

    public void b(c_2 listener) {
        InstallStateUpdatedListener real = state -> listener.a(new c.f.b.e.a.d.b_2(state));
        listeners.put(listener, real);
        manager.registerListener(real);
    }

    public boolean c(a_2 info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return manager.startUpdateFlowForResult(info.info, type, activity, requestCode);
    }

    public void d(c_2 listener) {
        InstallStateUpdatedListener real = listeners.remove(listener);
        if (real != null) {
            manager.unregisterListener(real);
        }
    }

    public static class InfoTask {
        public final Task<AppUpdateInfo> task;

        public InfoTask(Task<AppUpdateInfo> task) {
            this.task = task;
        }

        public void b(OnSuccessListener<a_2> listener) {
            task.addOnSuccessListener(info -> listener.onSuccess(new a_2(info)));
        }
    }
}
