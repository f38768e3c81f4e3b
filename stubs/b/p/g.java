// Stand-in for androidx's GeneratedAdapter under the shrunk name the app's lifecycle adapter implements.
package b.p;

public interface g {
    void a(l owner, h.b_2 event, boolean onAny, q logger);
}
