// The ad-service stand-ins' own plumbing (no real service has it).
package adstandin;

import android.os.Handler;
import android.os.Looper;

/**
 * Every answer of a stand-in comes LATENCY_MS later on the main thread, like a network's.
 */
public final class StandIn {
    public static final long LATENCY_MS = 100;

    private StandIn() {
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, LATENCY_MS);
    }
}
