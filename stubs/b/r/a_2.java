// Stand-in for androidx's MultiDex under the shrunk name; hands on to the real one.
package b.r;

import android.content.Context;

import androidx.multidex.MultiDex;

public class a_2 {
    public static void k(Context context) {
        MultiDex.install(context);
    }
}
