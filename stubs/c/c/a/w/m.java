// Stand-in for Volley's StringRequest under the shrunk name; hands on to the real one.
package c.c.a.w;

import com.android.volley.toolbox.StringRequest;

import c.c.a.o;
import c.c.a.t;

public class m extends StringRequest {
    public m(int method, String url, o.b_2<String> listener, o.a_2 errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new t(error)));
    }
}
