// Stand-in for Volley's VolleyError under the shrunk name; wraps the real error.
package c.c.a;

import com.android.volley.VolleyError;

public class t extends VolleyError {
    public t(VolleyError cause) {
        super(cause);
    }
}
