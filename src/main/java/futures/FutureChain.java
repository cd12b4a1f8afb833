/*
 * Keeps one outcome in state, value and failure, guarded by this object's monitor, and moves from
 * PENDING to SUCCEEDED, FAILED or CANCELLED only through the private complete method, which sets
 * them and then runs the queued listeners. setFuture makes the chain adopt another future's
 * outcome through a listener on it, and blocks set and setException until that outcome arrives; a
 * cancel still wins and is passed on to the followed future. Blocked get calls wait on the monitor
 * and are woken by notifyAll in complete.
 */
package futures;

import android.util.Log;

import concurrent.ListenableFuture;
import executor.DirectExecutor;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed once, by a value, a failure, a cancel, or by following another future.
 * Subclasses and this package complete it; others only read it.
 */
public class FutureChain implements ListenableFuture {
    private static final int PENDING = 0;
    private static final int SUCCEEDED = 1;
    private static final int FAILED = 2;
    private static final int CANCELLED = 3;

    /**
     * Written only inside complete, under the lock; once it leaves PENDING it never changes again.
     */
    private int state = PENDING;
    private Object value;
    private Throwable failure;
    /**
     * Set at most once, by setFuture; non-null means only the followed future's listener or a
     * cancel may complete this chain.
     */
    private ListenableFuture following;
    /**
     * Non-null only while PENDING: complete swaps it for null, so addListener checks the state
     * under the same lock before adding.
     */
    private ArrayList<Runnable> listeners = new ArrayList<>();

    /** The future itself when it already is a chain, else a chain that follows it. */
    public static FutureChain from(ListenableFuture future) {
        if (future instanceof FutureChain) {
            return (FutureChain) future;
        }
        FutureChain chain = new FutureChain();
        // The new chain never completes by itself; its outcome and its cancel are tied to future
        // through setFuture.
        chain.setFuture(future);
        return chain;
    }

    // While it follows another future, only that future or a cancel completes it.
    protected boolean set(Object result) {
        return complete(SUCCEEDED, result, null, false, false);
    }

    protected boolean setException(Throwable cause) {
        return complete(FAILED, null, cause, false, false);
    }

    /** Takes the outcome of the other future when it completes; a cancel of this one is passed on to it. */
    protected boolean setFuture(ListenableFuture other) {
        synchronized (this) {
            // Returns false for a done chain or for a second setFuture, so a chain follows at most
            // one future.
            if (state != PENDING || following != null) {
                return false;
            }
            following = other;
        }
        // Registered outside the lock; with the direct executor it runs on whichever thread
        // completes other, or right here if other is already done.
        other.addListener(() -> {
            // A cancelled source cancels this chain, and that cancel calls cancel on other again,
            // which finds other already done.
            if (other.isCancelled()) {
                cancel(false);
                return;
            }
            try {
                // overFollowing is true here, which lets the followed future's outcome through the
                // check that blocks set and setException.
                complete(SUCCEEDED, Futures.getDone(other), null, false, true);
            } catch (ExecutionException e) {
                complete(FAILED, null, e.getCause(), false, true);
            } catch (RuntimeException e) {
                complete(FAILED, null, e, false, true);
            }
        }, DirectExecutor.INSTANCE);
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Also passes overFollowing, so a cancel wins over a pending followed future; returns
        // false if the chain is already complete.
        if (!complete(CANCELLED, null, null, mayInterruptIfRunning, true)) {
            return false;
        }
        ListenableFuture other;
        // following is read under the lock but cancelled after release, so other's callbacks never
        // run while this monitor is held.
        synchronized (this) {
            other = following;
        }
        if (other != null) {
            other.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The wrapper hands the listener to its own executor only when the task runs.
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (state == PENDING) {
                listeners.add(task);
                return;
            }
        }
        // Already complete: the task runs at once on the calling thread.
        runListener(task);
    }

    @Override
    public synchronized boolean isDone() {
        return state != PENDING;
    }

    @Override
    public synchronized boolean isCancelled() {
        return state == CANCELLED;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop keeps waiting through wakeups that leave the state PENDING; complete's
        // notifyAll ends it.
        while (state == PENDING) {
            wait();
        }
        return outcome();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // A fixed deadline bounds the total wait across wakeups: get(2, SECONDS) that wakes after
        // 0.5 s waits at most 1.5 s more. A timeout of zero or less throws at once if still
        // pending.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (state == PENDING) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    /**
     * Called only from the synchronized get methods, after state has left PENDING.
     */
    private Object outcome() throws ExecutionException {
        if (state == CANCELLED) {
            throw new CancellationException("Future was cancelled.");
        }
        if (state == FAILED) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    /** Called under the lock as the future completes, before its listeners run. */
    protected void onComplete(boolean cancelled, boolean mayInterruptIfRunning) {
    }

    private boolean complete(int newState, Object result, Throwable cause, boolean mayInterruptIfRunning, boolean overFollowing) {
        ArrayList<Runnable> toRun;
        synchronized (this) {
            // Only the first completion counts; while following, only calls with overFollowing
            // set, the follow listener and cancel, get through.
            if (state != PENDING || (following != null && !overFollowing)) {
                return false;
            }
            state = newState;
            value = result;
            failure = cause;
            // Runs under the lock after the outcome fields are set, so a subclass sees the final
            // state.
            onComplete(newState == CANCELLED, mayInterruptIfRunning);
            // Taking and nulling the list under the lock makes each queued listener run once;
            // later addListener calls run their task directly.
            toRun = listeners;
            listeners = null;
            notifyAll();
        }
        // Listeners run after the lock is released, so listener code never runs while this monitor
        // is held.
        for (Runnable task : toRun) {
            runListener(task);
        }
        return true;
    }

    private static void runListener(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            // One failing listener must not keep the others from running.
            Log.e("FutureChain", "Listener failed", e);
        }
    }

    @Override
    public String toString() {
        // The state shows as its number: 0 pending, 1 succeeded, 2 failed, 3 cancelled.
        return super.toString() + "[state=" + state + "]";
    }
}
