package video.mxtech.ad.videoplayer;

import b.p.g;
import b.p.h;
import b.p.l;
import b.p.q;

/** Adapter for AppOpenManager. */
@SuppressWarnings("ALL")
public class AppOpenManager_LifecycleAdapter implements g {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }


    @Override
    public void a(l owner, h.b_2 event, boolean onAny, q logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == h.b_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                appOpenManager.onStart();
            }
            return;
        }
    }
}
