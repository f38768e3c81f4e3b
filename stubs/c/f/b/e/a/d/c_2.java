// Stand-in for Play's InstallStateUpdatedListener under the shrunk name.
package c.f.b.e.a.d;

public interface c_2 {
    void a(b_2 state);
}
