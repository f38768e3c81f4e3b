// Stand-in for ExoPlayer's ExtractorMediaSource under the shrunk name the app calls; hands on to exoplayer 2.19.1's ProgressiveMediaSource.
package c.f.b.a.k0;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.WrappingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class d_2 extends WrappingMediaSource {

    /** The listener, when given with its handler, hears the source's load events. */
    public d_2(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
               Handler eventHandler, MediaSourceEventListener eventListener) {
        super(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(uri)));
        if (eventHandler != null && eventListener != null) {
            addEventListener(eventHandler, eventListener);
        }
    }
}
