// Stand-in for Play's InstallState under the shrunk name; wraps the real one.
package c.f.b.e.a.d;

import com.google.android.play.core.install.InstallState;

public class b_2 {
    public final InstallState state;

    public b_2(InstallState state) {
        this.state = state;
    }

    public int d() {
        return state.installStatus();
    }
}
