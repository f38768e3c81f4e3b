// Stand-in for androidx's LifecycleObserver under the shrunk name the app implements.
package b.p;

public interface k {
}
