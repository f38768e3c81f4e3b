// Stand-in for ExoPlayer's Timeline and its Window under the shrunk names the app calls; hands on to exoplayer 2.19.1.
package c.f.b.a;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

public class d0 {

    public final Timeline timeline;

    public d0(Timeline timeline) {
        this.timeline = timeline;
    }

    /** isEmpty */
    public boolean o() {
        return timeline.isEmpty();
    }

    /** getWindowCount */
    public int n() {
        return timeline.getWindowCount();
    }

    /** getWindow: fills the given window and returns it. */
    public c_2 k(int windowIndex, c_2 window) {
        timeline.getWindow(windowIndex, window.window);
        window.b = window.window.isSeekable;
        window.g = window.window.durationUs;
        return window;
    }

    /** Timeline.Window */
    public static final class c_2 {
        public final Timeline.Window window = new Timeline.Window();
        /** isSeekable */
        public boolean b;
        /** durationUs */
        public long g;

        /** getDurationMs */
        public long b() {
            return C.usToMs(g);
        }
    }
}
