package appcompat;

import app.camera.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs queued tasks one at a time, in order, on the given executor.
public final class SerialExecutor implements Executor {
    private final Object lock = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            // Kind 17 runs the task, then scheduleNext, even when the task throws.
            tasks.add(new DispatchRunnable(this, 17, task));
            // The chain is started only when idle. Otherwise the running task's wrapper starts the
            // next one.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    public void scheduleNext() {
        synchronized (lock) {
            // active becomes null when the queue is empty, so the next execute starts the chain
            // again.
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
