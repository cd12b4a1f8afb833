package trackers;

import app.camera.DispatchRunnable;
import constraints.ConstraintListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.Executor;

// Holds a constraint's current state and tells its listeners when it changes.
public final class ConstraintTracker {
    /**
     * Volatile, so reads outside the lock see the latest state.
     */
    public volatile Object currentState;
    private final Object lock = new Object();
    private final LinkedHashSet<ConstraintListener> listeners = new LinkedHashSet<>();
    private final Executor mainExecutor;

    public ConstraintTracker(Executor mainExecutor, Object initialState) {
        this.mainExecutor = mainExecutor;
        this.currentState = initialState;
    }

    // A new listener hears the current state at once.
    public void addListener(ConstraintListener listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                // Runs under the lock, so a setState from another thread waits until this returns.
                listener.onConstraintChanged(currentState);
            }
        }
    }

    public void setState(Object state) {
        synchronized (lock) {
            // An equal state, null included, notifies no one.
            if (Objects.equals(currentState, state)) {
                return;
            }
            currentState = state;
            // The listeners of this moment are told on the main executor (kind 28).
            mainExecutor.execute(new DispatchRunnable(new ArrayList<>(listeners), 28, this));
        }
    }
}
