// Stand-in for Google Mobile Ads' AdError: the error a failed load or show reports.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
    }
}
