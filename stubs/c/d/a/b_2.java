// Stand-in for Glide's entry point under the shrunk name the app calls; hands on to Glide 4.11.
package c.d.a;

import android.app.Activity;

import com.bumptech.glide.Glide;

public class b_2 {

    /** Glide.with(Activity) */
    public static j t(Activity activity) {
        return new j(Glide.with(activity));
    }
}
