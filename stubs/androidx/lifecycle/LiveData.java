// Stand-in for androidx.lifecycle.LiveData, kept to what the camera code uses.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Holds a value and hands each new one to its observers on the main thread.
 */
public class LiveData {
    private final ArrayList<Observer> observers = new ArrayList<>();
    private Object value;
    private boolean hasValue;

    /** Adds the observer; it gets the current value at once if there is one. */
    public void observeForever(Observer observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (hasValue) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void setValue(Object newValue) {
        // There is no main-thread check here, unlike LiveData, which throws.
        value = newValue;
        hasValue = true;
        // A copy, so an observer may remove itself while being told.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(newValue);
        }
    }

    /** Sets the value from any thread: it is set on the main thread. */
    public void postValue(Object newValue) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(newValue));
    }
}
