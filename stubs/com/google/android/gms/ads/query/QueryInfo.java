// Stand-in for Google Mobile Ads' QueryInfo.
package com.google.android.gms.ads.query;

import adstandin.StandIn;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

/**
 * Generate answers later on the main thread with a query made from the format and the ad unit;
 * with no ad unit it answers a failure.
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
            String adUnitId, QueryInfoGenerationCallback callback) {
        StandIn.later(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onFailure("No ad unit id");
            } else {
                callback.onSuccess(new QueryInfo(format.name().toLowerCase() + ":" + adUnitId));
            }
        });
    }
}
