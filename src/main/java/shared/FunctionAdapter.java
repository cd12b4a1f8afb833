package shared;

import concurrent.ListenableFuture;
import futures.AsyncFunction;
import futures.Futures;
import preview.StreamStateFunction;

/**
 * Runs a plain step of a chain as an async one: its result becomes an immediate future.
 */
public final class FunctionAdapter implements AsyncFunction {
    public final StreamStateFunction function;

    // kind 6, the preview flow's plain step, is the only kind built.
    public FunctionAdapter(int kind, StreamStateFunction function) {
        this.function = function;
    }

    @Override
    public ListenableFuture apply(Object input) {
        // transform runs immediately on the calling thread, and its result is wrapped in a future
        // that is already done.
        return Futures.immediateFuture(function.transform(input));
    }
}
