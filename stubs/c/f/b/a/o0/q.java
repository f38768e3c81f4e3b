// Stand-in for ExoPlayer's HttpDataSource and its Factory under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.o0;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public interface q extends HttpDataSource {

    /** HttpDataSource.Factory */
    interface b_2 extends g.a_2, HttpDataSource.Factory {
    }
}
