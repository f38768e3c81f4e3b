// Stand-in for Tapdaq's STATUS.
package com.tapdaq.sdk;

public enum STATUS {
    FALSE,
    TRUE
}
