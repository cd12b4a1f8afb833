package camera2;

import app.camera.MultiCallback;
import concurrent.ListenableFuture;
import futureadapter.Completer;
import vision.util.FutureAdapter;

/**
 * A capture session; startStreamingFuture completes once the session is active.
 */
public final class CaptureSessionImpl {
    public Completer startStreamingCompleter;
    public final ListenableFuture startStreamingFuture;

    public CaptureSessionImpl() {
        // MultiCallback kinds without their own branch store the completer here.
        startStreamingFuture = FutureAdapter.getFuture(new MultiCallback(2, this));
    }

    public void onActive() {
        // Cleared before it is set, so later onActive calls do nothing.
        Completer completer = startStreamingCompleter;
        startStreamingCompleter = null;
        if (completer != null) {
            completer.set(null);
        }
    }
}
