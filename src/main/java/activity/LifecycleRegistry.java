package activity;

import java.util.ArrayList;

/**
 * Tells observers that the activity was created; an observer added later is told at once.
 */
public final class LifecycleRegistry {
    private final ArrayList<BackInvokerObserver> observers = new ArrayList<>();
    private boolean created;

    public void addObserver(BackInvokerObserver observer) {
        observers.add(observer);
        // Without this, an observer added after creation would never hear of it.
        if (created) {
            observer.onCreated();
        }
    }

    void markCreated() {
        created = true;
        // Observers are told in the order they were added.
        for (BackInvokerObserver observer : observers) {
            observer.onCreated();
        }
    }
}
