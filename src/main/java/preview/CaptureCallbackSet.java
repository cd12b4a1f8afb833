/*
 * Fans capture results and failures out to registered callbacks: addCaptureCallback records each
 * callback in a set and its executor in a map, and each event hands every callback a
 * DispatchRunnable that runs on that callback's own executor.
 */
package preview;

import android.util.ArrayMap;

import app.camera.DispatchRunnable;
import cameraimpl.CaptureCallback;
import capture.CaptureFailure;
import shared.CaptureResultData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Passes each capture event on to every added callback, on that callback's executor.
 */
public final class CaptureCallbackSet extends CaptureCallback {
    public final Set<CaptureCallback> callbacks = new HashSet<>();
    public final Map<CaptureCallback, Executor> callbackExecutors = new ArrayMap<>();

    public void addCaptureCallback(Executor executor, CaptureCallback callback) {
        callbacks.add(callback);
        // Adding the same callback again keeps one set entry and replaces its executor.
        callbackExecutors.put(callback, executor);
    }

    @Override
    public void onCaptureCompleted(CaptureResultData result) {
        // A copy, so a callback may remove itself when told.
        for (CaptureCallback callback : new ArrayList<>(callbacks)) {
            // Every callback in the set has an executor, since both are added together.
            callbackExecutors.get(callback).execute(new DispatchRunnable(callback, 23, result));
        }
    }

    @Override
    public void onCaptureFailed(CaptureFailure failure) {
        for (CaptureCallback callback : new ArrayList<>(callbacks)) {
            callbackExecutors.get(callback).execute(new DispatchRunnable(callback, 24, failure));
        }
    }
}
