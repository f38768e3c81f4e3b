/*
 * Installs MultiDex, sets up preferences through PreferenceSetup under the package name, and
 * creates the static AppOpenManager and asks it to load an ad. It also builds ExoPlayer data
 * source factories that send the user agent computed in onCreate.
 */
package video.mxtech.ad.videoplayer;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import app.track.PreferenceSetup;
import app.track.util.AppIds;

public class VideoProjectorApp extends Application {
    public String userAgent;
    public Context context = null;
    public static AppOpenManager appOpenManager;
    /**
     * Wraps the HTTP factory in DefaultDataSourceFactory, which handles local and content URIs
     * itself and passes network URIs on to the HTTP factory, with the same bandwidth meter
     * observing transfers.
     */
    public DataSource.Factory createMediaSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, this.createDataSourceFactory(bandwidthMeter));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * userAgent stays null until onCreate runs, so call this only after the application has been
     * created.
     */
    public HttpDataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSource.Factory().setUserAgent(this.userAgent)
                .setTransferListener(bandwidthMeter);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        if (this.context == null) {
            this.context = this;
        }
        this.userAgent = Util.getUserAgent(this, "Tik_video_Framme Player");

        context = this;
        PreferenceSetup.Builder builder = new PreferenceSetup.Builder();
        builder.setContext(this);
        builder.setMode(0);
        builder.setPrefsName(getPackageName());
        builder.setUseDefaultSharedPreference(true);
        builder.build();

        MultiDex.install(this);
        // Held in a static field so other components can reach the same instance.
        appOpenManager = new AppOpenManager(this);
        appOpenManager.loadAd();
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppIds.log("onLowMemory");
    }
}
