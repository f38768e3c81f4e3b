// Stand-in for androidx's Lifecycle under the shrunk name; hands on to the real one, and, like
// androidx's Lifecycling, drives an observer through its generated <Observer>_LifecycleAdapter.
package b.p;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class h {
    public enum b_2 { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    public final Lifecycle lifecycle;
    public final l owner;

    public h(Lifecycle lifecycle, l owner) {
        this.lifecycle = lifecycle;
        this.owner = owner;
    }

    public void a(k observer) {
        final g adapter;
        try {
            adapter = (g) Class.forName(observer.getClass().getName() + "_LifecycleAdapter")
                    .getConstructor(observer.getClass()).newInstance(observer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No lifecycle adapter for " + observer.getClass(), e);
        }
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            q logger = new q();
            b_2 shrunk = b_2.valueOf(event.name());
            adapter.a(owner, shrunk, false, logger);
            adapter.a(owner, shrunk, true, logger);
        });
    }
}
