// Stand-in for androidx's LifecycleOwner under the shrunk name the app's adapter receives.
package b.p;

public interface l {
    h getLifecycle();
}
