// Stand-in for ViewCompat under the shrunk name the app calls; hands on to androidx.core.
package b.i.n;

import android.view.View;

import androidx.core.view.ViewCompat;

public class z {

    /** setFitsSystemWindows */
    public static void y0(View view, boolean fitSystemWindows) {
        ViewCompat.setFitsSystemWindows(view, fitSystemWindows);
    }
}
