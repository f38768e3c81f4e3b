// Stand-in for ExoPlayer's DataSource and its Factory under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.o0;

import com.google.android.exoplayer2.upstream.DataSource;

public interface g extends DataSource {

    /** DataSource.Factory */
    interface a_2 extends DataSource.Factory {
    }
}
