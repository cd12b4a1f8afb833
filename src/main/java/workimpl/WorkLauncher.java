package workimpl;

import java.util.HashMap;

// Starts work under a token and stops it by that token.
public final class WorkLauncher {
    private final HashMap<WorkToken, WorkerWrapper> running = new HashMap<>();

    public void startWork(WorkToken token, WorkerWrapper wrapper) {
        synchronized (running) {
            // Tokens compare by identity, because WorkToken keeps Object's equals.
            running.put(token, wrapper);
        }
        // Finished work is forgotten, so a late stop finds nothing.
        wrapper.workerResultFuture.addListener(() -> {
            synchronized (running) {
                running.remove(token);
            }
        }, Runnable::run);
        wrapper.runWorker();
    }

    public void stopWork(WorkToken token, int reason) {
        WorkerWrapper wrapper;
        synchronized (running) {
            // The entry is taken under the lock, so two stops interrupt the work only once.
            wrapper = running.remove(token);
        }
        if (wrapper != null) {
            // Called outside the lock; the completion listener then takes the lock itself.
            wrapper.interrupt(reason);
        }
    }
}
