package cameraimpl;

import androidx.lifecycle.Observer;

import app.camera.DispatchRunnable;
import preview.PreviewStreamStateObserver;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps an observer for the live data: each value goes to the observer on its executor while active.
 */
public final class ActiveObserver implements Observer {
    /**
     * Starts active.
     */
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final PreviewStreamStateObserver observer;
    public final Executor executor;

    public ActiveObserver(Executor executor, PreviewStreamStateObserver observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object result) {
        // LiveData calls onChanged on the main thread. The value is handed on to the observer's
        // executor.
        executor.execute(new DispatchRunnable(this, 9, result));
    }
}
