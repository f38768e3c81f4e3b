// Stand-in for ContextCompat under the shrunk name the app calls; hands on to androidx.core.
package b.i.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    /** getColor */
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
