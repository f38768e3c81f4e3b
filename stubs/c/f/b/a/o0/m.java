// Stand-in for ExoPlayer's DefaultDataSourceFactory under the shrunk name the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a.o0;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class m implements g.a_2 {

    private final DefaultDataSource.Factory factory;

    /** Local files, assets and content uris are read directly; other uris go to baseFactory. */
    public m(Context context, TransferListener listener, DataSource.Factory baseFactory) {
        factory = new DefaultDataSource.Factory(context, baseFactory).setTransferListener(listener);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
