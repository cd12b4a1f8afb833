package futures;

import concurrent.ListenableFuture;

/**
 * One step of a chain: turns the previous value into the future of the next.
 */
public interface AsyncFunction {
    /**
     * Must return a future, never null; ChainingFuture fails on null.
     */
    ListenableFuture apply(Object input) throws Exception;
}
