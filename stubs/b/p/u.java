// Stand-in for androidx's ProcessLifecycleOwner under the shrunk name; hands on to the real one.
package b.p;

import androidx.lifecycle.ProcessLifecycleOwner;

public class u implements l {
    public static final u instance = new u();
    public final h lifecycle = new h(ProcessLifecycleOwner.get().getLifecycle(), this);

    public static u h() {
        return instance;
    }

    @Override
    public h getLifecycle() {
        return lifecycle;
    }
}
