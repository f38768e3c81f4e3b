// Stand-in for Volley's Volley.newRequestQueue under the shrunk name; hands on to the real one.
package c.c.a.w;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import c.c.a.n;

public class o {
    public static n a(Context context) {
        return new n(Volley.newRequestQueue(context));
    }
}
