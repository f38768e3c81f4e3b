// Stand-in for ExoPlayer's Assertions under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.p0;

import com.google.android.exoplayer2.util.Assertions;

public final class a_2 {

    /** checkState: throws IllegalStateException when the expression is false. */
    public static void f(boolean expression) {
        Assertions.checkState(expression);
    }
}
