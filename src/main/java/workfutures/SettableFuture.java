package workfutures;

import android.util.Log;

import concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// A future completed by hand: set, setException, cancel, or setFuture to follow another future.
public final class SettableFuture implements ListenableFuture {
    // Stands for a null result, so value is non-null once the future is done.
    private static final Object NULL = new Object();

    // null until done, then the result, a Failure or a Cancellation.
    public volatile Object value;
    private ListenableFuture following;
    private ArrayList<Runnable> listeners = new ArrayList<>();

    public boolean set(Object result) {
        return complete(result == null ? NULL : result, false);
    }

    public boolean setException(Throwable failure) {
        return complete(new Failure(failure), false);
    }

    // Takes the other future's outcome when it completes; false if already done or following.
    public boolean setFuture(ListenableFuture other) {
        synchronized (this) {
            if (value != null || following != null) {
                return false;
            }
            following = other;
        }
        other.addListener(() -> complete(outcomeOf(other), true), Runnable::run);
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        ListenableFuture other;
        synchronized (this) {
            other = following;
        }
        if (!complete(new Cancellation(mayInterruptIfRunning), true)) {
            return false;
        }
        // A followed future is cancelled along with this one.
        if (other != null) {
            other.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (value == null) {
                listeners.add(task);
                return;
            }
        }
        runListener(task);
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) {
            wait();
        }
        return unwrap(value);
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return unwrap(value);
    }

    // fromFollowed lets the followed future (or a cancel) complete this one while it is following.
    private boolean complete(Object outcome, boolean fromFollowed) {
        ArrayList<Runnable> toRun;
        synchronized (this) {
            if (value != null || (following != null && !fromFollowed)) {
                return false;
            }
            value = outcome;
            toRun = listeners;
            listeners = null;
            notifyAll();
        }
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
            Log.e("SettableFuture", "Listener failed", e);
        }
    }

    private static Object outcomeOf(ListenableFuture other) {
        if (other.isCancelled()) {
            return new Cancellation(false);
        }
        try {
            Object result = other.get();
            return result == null ? NULL : result;
        } catch (ExecutionException e) {
            return new Failure(e.getCause());
        } catch (CancellationException e) {
            return new Cancellation(false);
        } catch (InterruptedException | RuntimeException e) {
            return new Failure(e);
        }
    }

    private static Object unwrap(Object outcome) throws ExecutionException {
        if (outcome instanceof Cancellation) {
            throw new CancellationException("Task was cancelled.");
        }
        if (outcome instanceof Failure) {
            throw new ExecutionException(((Failure) outcome).cause);
        }
        return outcome == NULL ? null : outcome;
    }

    private static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }
}
