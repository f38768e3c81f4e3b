// Stand-in for Tapdaq's TMAdError.
package com.tapdaq.sdk.common;

public class TMAdError {
    public TMAdError(int errorCode, String errorMessage) {
    }
}
