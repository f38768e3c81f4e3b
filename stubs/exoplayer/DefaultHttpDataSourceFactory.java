// Stand-in for the older ExoPlayer's DefaultHttpDataSourceFactory, which 2.19.1 lacks; hands on to exoplayer 2.19.1.
package exoplayer;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final DefaultHttpDataSource.Factory factory;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setTransferListener(listener);
    }

    @Override
    public HttpDataSource createDataSource() {
        return factory.createDataSource();
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> properties) {
        factory.setDefaultRequestProperties(properties);
        return this;
    }
}
