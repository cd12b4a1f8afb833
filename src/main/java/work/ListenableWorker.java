package work;

import concurrent.ListenableFuture;

// A unit of background work: its result and its foreground info come as futures.
public interface ListenableWorker {
    ListenableFuture startWork();

    /**
     * WorkerWrapper waits for this before it calls startWork.
     */
    ListenableFuture getForegroundInfoAsync();
}
