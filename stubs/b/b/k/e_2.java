// Stand-in for AppCompatDelegate under the shrunk name the app calls; hands on to androidx.appcompat.
package b.b.k;

import androidx.appcompat.app.AppCompatDelegate;

public class e_2 {

    /** setDefaultNightMode */
    public static void F(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
