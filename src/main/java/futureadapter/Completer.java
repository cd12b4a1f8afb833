/*
 * Lets the code that produces a result finish one future: set, setException and setCancelled each
 * forward to the private Result subclass of FutureChain held in future, and each returns false
 * once that future is already complete. The tag is read only by Result.toString, so it labels the
 * future when printed.
 */
package futureadapter;

import concurrent.ListenableFuture;
import futures.FutureChain;

import java.util.concurrent.Executor;

/**
 * Completes the future that FutureAdapter.getFuture returned along with it.
 */
public final class Completer {
    /**
     * Created with the completer and never replaced, so every call here acts on the same future.
     */
    public final ListenableFuture future = new Result();
    public Object tag;

    public boolean set(Object value) {
        return ((Result) future).complete(value);
    }

    public boolean setException(Throwable cause) {
        return ((Result) future).fail(cause);
    }

    public boolean setCancelled() {
        return future.cancel(true);
    }

    /** Runs the listener when the future is cancelled (by its holder or by setCancelled). */
    public void addCancellationListener(Runnable listener, Executor executor) {
        // The listener fires on any completion, so the isCancelled check limits the callback to
        // cancels; a set value or a failure skips it.
        future.addListener(() -> {
            if (future.isCancelled()) {
                listener.run();
            }
        }, executor);
    }

    /**
     * A subclass only so the completer can reach FutureChain's protected set and setException.
     */
    private final class Result extends FutureChain {
        boolean complete(Object value) {
            return set(value);
        }

        boolean fail(Throwable cause) {
            return setException(cause);
        }

        @Override
        public String toString() {
            return super.toString() + "[tag=" + tag + "]";
        }
    }
}
