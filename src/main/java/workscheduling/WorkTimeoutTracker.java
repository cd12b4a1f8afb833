/*
 * Posts a delayed runnable on a Handler for each tracked token. The runnable is kept per token so
 * that cancel can unpost that exact object.
 */
package workscheduling;

import android.os.Handler;

import app.camera.DispatchRunnable;
import workimpl.WorkLauncher;
import workimpl.WorkToken;

import java.util.HashMap;

// Stops tracked work with the timeout reason once its time is up, unless cancel() comes first.
public final class WorkTimeoutTracker {
    public final WorkLauncher launcher;
    public final Handler handler;
    public final long timeoutMs;
    private final HashMap<WorkToken, Runnable> tracked = new HashMap<>();

    public WorkTimeoutTracker(WorkLauncher launcher, Handler handler, long timeoutMs) {
        this.launcher = launcher;
        this.handler = handler;
        this.timeoutMs = timeoutMs;
    }

    public void track(WorkToken token) {
        // The DispatchRunnable of kind 20 is built with this tracker and the token, and the same
        // object is both stored and posted, so removeCallbacks can match it.
        Runnable stop = new DispatchRunnable(this, 20, token);
        synchronized (tracked) {
            tracked.put(token, stop);
        }
        handler.postDelayed(stop, timeoutMs);
    }

    public void cancel(WorkToken token) {
        Runnable stop;
        synchronized (tracked) {
            stop = tracked.remove(token);
        }
        if (stop != null) {
            // Only the runnable stored under the token is removed. A token that was never tracked,
            // or was already cancelled, does nothing.
            handler.removeCallbacks(stop);
        }
    }
}
