package workimpl;

import app.camera.DispatchRunnable;
import work.ListenableWorker;
import workfutures.SettableFuture;
import workutils.WorkForegroundRunnable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

// Runs one worker: its foreground info first, then its work, whose outcome becomes workerResultFuture.
public final class WorkerWrapper {
    // Means the work was not stopped.
    public static final int NOT_STOPPED = -256;

    public final SettableFuture workerResultFuture = new SettableFuture();
    public final ListenableWorker worker;
    public final Executor mainExecutor;
    /**
     * Volatile, because it is written by the stopping thread and read elsewhere.
     */
    public volatile int stopReason = NOT_STOPPED;

    public WorkerWrapper(ListenableWorker worker, Executor mainExecutor) {
        this.worker = worker;
        this.mainExecutor = mainExecutor;
    }

    public void runWorker() {
        WorkForegroundRunnable foreground = new WorkForegroundRunnable(worker, mainExecutor);
        // Cancelling the result also cancels the foreground step (kind 19).
        workerResultFuture.addListener(new DispatchRunnable(this, 19, foreground.future), Runnable::run);
        foreground.future.addListener(() -> {
            // If cancelled while the foreground info was pending, the work never starts.
            if (workerResultFuture.isCancelled()) {
                return;
            }
            try {
                // The future is already done, so this does not block; it only rethrows the
                // failure.
                foreground.future.get();
                // The result then follows the worker's own future.
                workerResultFuture.setFuture(worker.startWork());
            } catch (ExecutionException e) {
                // The foreground step's own failure becomes the result's.
                workerResultFuture.setException(e.getCause());
            } catch (Throwable e) {
                // This also catches a cancelled foreground step and anything startWork throws.
                workerResultFuture.setException(e);
            }
        }, mainExecutor);
        // The foreground step itself runs on the main executor.
        mainExecutor.execute(foreground);
    }

    // Stops the work: the result is cancelled with interruption and the reason kept.
    public void interrupt(int reason) {
        // The reason is set before cancel, so listeners of the cancellation can read it.
        stopReason = reason;
        workerResultFuture.cancel(true);
    }
}
