/*
 * Wraps posted values in ObservableResult and posts them to a LiveData, and pairs each observer
 * with one ActiveObserver wrapper kept in a map. The map is changed under its own lock, so add and
 * remove may be called from any thread, while LiveData registration and removal are posted to the
 * main thread.
 */
package observable;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.camera.DispatchRunnable;
import cameraimpl.ActiveObserver;
import cameraimpl.ObservableResult;
import preview.PreviewStreamStateObserver;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * An observable backed by live data; observers are added and removed on the main thread.
 */
public final class LiveDataSource {
    public final LiveData liveData = new LiveData();
    private final HashMap<PreviewStreamStateObserver, ActiveObserver> observers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postValue(Object value) {
        liveData.postValue(new ObservableResult(value));
    }

    public void addObserver(Executor executor, PreviewStreamStateObserver observer) {
        ActiveObserver wrapper = new ActiveObserver(executor, observer);
        ActiveObserver old;
        synchronized (observers) {
            // put returns the wrapper from an earlier add of the same observer, which this new
            // wrapper replaces.
            old = observers.put(observer, wrapper);
        }
        if (old != null) {
            // The old wrapper goes inactive before the main-thread swap runs, so it drops values
            // that arrive in between.
            old.active.set(false);
        }
        mainHandler.post(() -> {
            if (old != null) {
                liveData.removeObserver(old);
            }
            liveData.observeForever(wrapper);
        });
    }

    public void removeObserver(PreviewStreamStateObserver observer) {
        ActiveObserver wrapper;
        synchronized (observers) {
            wrapper = observers.remove(observer);
        }
        if (wrapper != null) {
            // Inactive at once, so values already on their way are dropped.
            wrapper.active.set(false);
            mainHandler.post(new DispatchRunnable(this, 8, wrapper));
        }
    }
}
