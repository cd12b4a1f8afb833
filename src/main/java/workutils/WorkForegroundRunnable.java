package workutils;

import app.camera.DispatchRunnable;
import work.ListenableWorker;
import workfutures.SettableFuture;

import java.util.concurrent.Executor;

// Gets a worker's foreground info on the main executor; future completes with that info.
public final class WorkForegroundRunnable implements Runnable {
    public final SettableFuture future = new SettableFuture();
    public final ListenableWorker worker;
    public final Executor mainExecutor;

    public WorkForegroundRunnable(ListenableWorker worker, Executor mainExecutor) {
        this.worker = worker;
        this.mainExecutor = mainExecutor;
    }

    @Override
    public void run() {
        // Each run makes a new inner future.
        SettableFuture foregroundFuture = new SettableFuture();
        // Any kind outside 0..28 runs DispatchRunnable's default branch.
        mainExecutor.execute(new DispatchRunnable(this, -1, foregroundFuture));
        // future completes with the inner future's value, failure or cancellation.
        future.setFuture(foregroundFuture);
    }
}
