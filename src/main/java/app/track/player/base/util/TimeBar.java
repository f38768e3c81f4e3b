package app.track.player.base.util;

/**
 * A seek bar: shows position, buffered position and duration, and reports scrubbing.
 */
public interface TimeBar {

    void setListener(OnScrubListener listener);

    void setEnabled(boolean enabled);

    void setPosition(long position);

    void setBufferedPosition(long bufferedPosition);

    void setDuration(long duration);

    interface OnScrubListener {

        void onScrubStart(TimeBar timeBar, long position);

        void onScrubMove(TimeBar timeBar, long position);

        /** canceled: the scrub was cancelled, so the position should not be applied. */
        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }
}
