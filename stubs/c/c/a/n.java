// Stand-in for Volley's RequestQueue under the shrunk name; hands on to the real one.
package c.c.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class n {
    public final RequestQueue queue;

    public n(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
