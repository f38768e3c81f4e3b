// Stand-in for Glide's RequestManager under a shrunk name; hands on to Glide 4.11.
package c.d.a;

import com.bumptech.glide.RequestManager;

public class j {
    public final RequestManager manager;

    public j(RequestManager manager) {
        this.manager = manager;
    }

    /** load(String) */
    public i p(String path) {
        return new i(manager.load(path));
    }
}
