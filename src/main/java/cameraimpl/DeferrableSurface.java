/*
 * Tracks a camera surface's lifetime with a closed flag and a use count, both guarded by lock,
 * which together decide when termination is signalled. close and decrementUseCount each take
 * terminationCompleter under the lock and set it outside the lock once the surface is both closed
 * and unused, so whichever of the two calls comes last does it. Counters shared by all surfaces
 * feed the debug log.
 */
package cameraimpl;

import android.util.Log;

import app.camera.DispatchRunnable;
import app.camera.MultiCallback;
import concurrent.ListenableFuture;
import futureadapter.Completer;
import futures.Futures;
import vision.util.CameraExecutors;
import vision.util.FutureAdapter;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface handed to the camera; it terminates once it is closed and no longer in use.
 */
public final class DeferrableSurface {
    /**
     * TOTAL_COUNT rises with each construction; USED_COUNT counts surfaces whose useCount has gone
     * from 0 to 1 and not yet back.
     */
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();
    public static final AtomicInteger USED_COUNT = new AtomicInteger();

    /**
     * Guards closed, useCount and terminationCompleter together.
     */
    public final Object lock = new Object();
    /**
     * Taken and nulled under lock by close or decrementUseCount, so neither of them sets it twice.
     */
    public Completer terminationCompleter;
    public final Future terminationFuture;
    public boolean closed;
    /**
     * Current users; decrementUseCount throws rather than let it drop below zero.
     */
    public int useCount;

    public DeferrableSurface() {
        ListenableFuture future = FutureAdapter.getFuture(new MultiCallback(4, this));
        terminationFuture = future;
        printGlobalDebugCounts("Surface created", TOTAL_COUNT.incrementAndGet(), USED_COUNT.get());
        // The creation stack is kept to tell where an unexpectedly terminated surface came from.
        String stackTrace = Log.getStackTraceString(new Exception());
        // The listener gets the creation stack and runs on whichever thread completes the future.
        future.addListener(new DispatchRunnable(this, 7, stackTrace), CameraExecutors.directExecutor());
    }

    /** The termination future; cancelling it leaves the surface's own future alone. */
    public ListenableFuture getTerminationFuture() {
        return Futures.nonCancellationPropagating((ListenableFuture) terminationFuture);
    }

    /**
     * A second close does nothing; while users remain, the last decrementUseCount signals
     * termination instead.
     */
    public void close() {
        Completer completer = null;
        synchronized (lock) {
            if (!closed) {
                closed = true;
                if (useCount == 0) {
                    completer = terminationCompleter;
                    terminationCompleter = null;
                }
            }
        }
        // Set outside the lock so that listeners do not run while it is held.
        if (completer != null) {
            completer.set(null);
        }
    }

    public void incrementUseCount() {
        synchronized (lock) {
            // A closed surface can still gain users while others hold it: closed with useCount 2
            // allows 3, but closed with 0 throws.
            if (useCount == 0 && closed) {
                throw new IllegalStateException("Cannot begin use on a closed surface.");
            }
            useCount++;
            // Only the step from 0 to 1 adds this surface to the global used count.
            if (useCount == 1) {
                printGlobalDebugCounts("New surface in use", TOTAL_COUNT.get(), USED_COUNT.incrementAndGet());
            }
        }
    }

    public void decrementUseCount() {
        Completer completer = null;
        synchronized (lock) {
            // An unbalanced decrement throws before any state changes.
            if (useCount == 0) {
                throw new IllegalStateException("Decrementing use count occurs more times than incrementing");
            }
            useCount--;
            // On the step from 1 to 0 the surface leaves the global count and, if already closed,
            // hands over the completer.
            if (useCount == 0) {
                printGlobalDebugCounts("Surface no longer in use", TOTAL_COUNT.get(), USED_COUNT.decrementAndGet());
                if (closed) {
                    completer = terminationCompleter;
                    terminationCompleter = null;
                }
            }
        }
        if (completer != null) {
            completer.set(null);
        }
    }

    /**
     * The counts are passed in rather than re-read, so the log shows the values from the change
     * just made.
     */
    public void printGlobalDebugCounts(String message, int totalCount, int usedCount) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "](" + this + "}");
    }
}
