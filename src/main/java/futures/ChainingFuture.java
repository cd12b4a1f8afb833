package futures;

import concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * The future of one async step: runs the function on the input's value and follows the future it returns.
 */
public final class ChainingFuture extends FutureChain {
    private final ListenableFuture input;
    private final AsyncFunction function;

    ChainingFuture(ListenableFuture input, AsyncFunction function, Executor executor) {
        this.input = input;
        this.function = function;
        // step runs on executor once the input completes, whatever its outcome.
        input.addListener(this::step, executor);
    }

    private void step() {
        // A cancel may already have completed this future; then the function is skipped.
        if (isDone()) {
            return;
        }
        Object value;
        try {
            value = Futures.getDone(input);
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (java.util.concurrent.CancellationException e) {
            // A cancelled input cancels this step instead of failing it.
            cancel(false);
            return;
        }
        try {
            ListenableFuture next = function.apply(value);
            if (next == null) {
                throw new NullPointerException("AsyncFunction returned null instead of a future: " + function);
            }
            setFuture(next);
        } catch (Throwable t) {
            setException(t);
        }
    }

    // A cancel reaches the input too, so an unfinished earlier step stops as well.
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!super.cancel(mayInterruptIfRunning)) {
            return false;
        }
        input.cancel(mayInterruptIfRunning);
        return true;
    }
}
