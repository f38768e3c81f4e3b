package app.ads.common;

/**
 * Counts pending tasks: each enter is matched by a leave, and the runnable given to whenDone runs
 * once when none is pending (at once if none is pending when it is given).
 */
public class TaskGroup {

    private int pending;
    private Runnable onDone;

    public synchronized void enter() {
        pending++;
    }

    public void leave() {
        Runnable done;
        synchronized (this) {
            pending--;
            done = takeIfDone();
        }
        if (done != null) {
            done.run();
        }
    }

    public void whenDone(Runnable runnable) {
        Runnable done;
        synchronized (this) {
            onDone = runnable;
            done = takeIfDone();
        }
        if (done != null) {
            done.run();
        }
    }

    private Runnable takeIfDone() {
        Runnable done = pending <= 0 ? onDone : null;
        if (done != null) {
            onDone = null;
        }
        return done;
    }
}
