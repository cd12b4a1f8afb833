/*
 * Static helpers that build and connect futures: an already-set FutureChain, an async chaining
 * step, a listener that turns an outcome into a success or failure callback, and wiring that
 * copies one future's outcome into a Completer. getDone reads a finished future and is what
 * addCallback, and through it propagate, uses to take the outcome once the future reports done.
 */
package futures;

import app.camera.MultiCallback;
import concurrent.ListenableFuture;
import concurrent.ResultCallback;
import executor.DirectExecutor;
import futureadapter.Completer;
import vision.util.FutureAdapter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Futures {
    public static ListenableFuture immediateFuture(Object value) {
        FutureChain future = new FutureChain();
        // set on a fresh chain always succeeds, so the returned future is already done and its
        // listeners run at once.
        future.set(value);
        return future;
    }

    public static ChainingFuture transformAsync(ListenableFuture input, AsyncFunction function, Executor executor) {
        // The function runs on executor once input completes; cancelling the returned future also
        // cancels input.
        return new ChainingFuture(input, function, executor);
    }

    /** Calls back with the value, or with the cause of a failure (a CancellationException for a cancel). */
    public static void addCallback(ListenableFuture future, ResultCallback callback, Executor executor) {
        future.addListener(() -> {
            Object value;
            try {
                value = getDone(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /**
     * Completes the completer with the input's outcome. With propagateCancel, cancelling the
     * completer's future cancels the input too.
     */
    public static void propagate(boolean propagateCancel, ListenableFuture input, Completer completer, Executor executor) {
        addCallback(input, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                completer.set(result);
            }

            @Override
            public void onFailure(Throwable failure) {
                if (failure instanceof CancellationException) {
                    // A cancelled input cancels the completer's future rather than failing it, so
                    // its holders see isCancelled.
                    completer.setCancelled();
                } else {
                    completer.setException(failure);
                }
            }
        }, executor);
        if (propagateCancel) {
            // Trace: a holder cancels the completer's future, this cancels input, and input's
            // callback then calls setCancelled, which returns false because the future is already
            // cancelled.
            completer.addCancellationListener(() -> input.cancel(true), DirectExecutor.INSTANCE);
        }
    }

    /** A future with the input's outcome whose cancel leaves the input running. */
    public static ListenableFuture nonCancellationPropagating(ListenableFuture input) {
        // A finished future's cancel has no effect, so it can be returned unwrapped.
        if (input.isDone()) {
            return input;
        }
        return FutureAdapter.getFuture(new MultiCallback(6, input));
    }

    /** The value of a finished future; throws IllegalStateException if it is not done yet. */
    public static Object getDone(java.util.concurrent.Future future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        // get on a done future does not wait, but a Future implementation may still throw
        // InterruptedException; the loop retries and the finally restores the interrupt flag for
        // the caller.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
