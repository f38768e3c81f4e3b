// Stand-in for Google Mobile Ads' QueryInfo.
package com.google.android.gms.ads.query;

import adstandin.StandIn;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

/**
 * Generate answers later on the main thread with a query made from the format and the request.
 */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request,
            QueryInfoGenerationCallback callback) {
        StandIn.later(() -> callback.onSuccess(new QueryInfo(
                format.name().toLowerCase() + ":" + Integer.toHexString(System.identityHashCode(request)))));
    }
}
