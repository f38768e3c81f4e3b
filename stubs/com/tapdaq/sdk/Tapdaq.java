// Stand-in for Tapdaq's Tapdaq.
package com.tapdaq.sdk;

import adstandin.StandIn;
import adstandin.AdScreen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListenerBase;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers later on the main thread. initialize succeeds when the app id and client key are not
 * empty; a video loads when its placement tag is not empty and stays ready until shown; showVideo
 * puts up the stand-in's full-screen video.
 */
public class Tapdaq {
    private static Tapdaq instance;

    private final TapdaqConfig config = new TapdaqConfig();
    private final Set<String> readyVideos = new HashSet<>();
    boolean initialised;

    public static Tapdaq getInstance() {
        if (instance == null) {
            instance = new Tapdaq();
        }
        return instance;
    }

    public TapdaqConfig config() {
        return config;
    }

    public void initialize(Activity activity, String applicationId, String clientKey,
            TapdaqConfig config, TMInitListenerBase listener) {
        StandIn.later(() -> {
            initialised = !TextUtils.isEmpty(applicationId) && !TextUtils.isEmpty(clientKey);
            if (initialised) {
                listener.didInitialise();
            } else {
                listener.didFailToInitialise(new TMAdError(1, "No application id or client key"));
            }
        });
    }

    public void loadVideo(Activity activity, String placementTag, TMAdListener listener) {
        StandIn.later(() -> {
            if (TextUtils.isEmpty(placementTag)) {
                listener.didFailToLoad(new TMAdError(2, "No placement tag"));
            } else {
                readyVideos.add(placementTag);
                listener.didLoad();
            }
        });
    }

    public boolean isVideoReady(Context context, String placementTag) {
        return readyVideos.contains(placementTag);
    }

    public void showVideo(Activity activity, String placementTag, TMAdListener listener) {
        if (readyVideos.remove(placementTag)) {
            AdScreen.show(activity, "Tapdaq", listener::didDisplay, listener::didClose);
        }
    }
}
