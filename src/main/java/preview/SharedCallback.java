/*
 * Links a preview stream observer to the camera. attachCompleter registers a capture callback that
 * completes the future's completer on the next completed capture and then unregisters itself.
 * onSurfaceNotInUse ends the stream by marking it IDLE, cancelling any pending flow and detaching
 * the observer from the camera state.
 */
package preview;

import camera2.CameraInfoImpl;
import cameraimpl.CaptureCallback;
import futureadapter.Completer;
import futureadapter.Resolver;
import shared.CaptureResultData;
import vision.util.CameraExecutors;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * For one preview stream observer: as a resolver, completes when the camera completes its next
 * capture; as the surface's not-in-use listener, ends the observer's stream.
 */
public final class SharedCallback implements Resolver {
    public final PreviewStreamStateObserver observer;
    public final CameraInfoImpl cameraInfo;
    public final ArrayList callbacks;

    public SharedCallback(PreviewStreamStateObserver observer, CameraInfoImpl cameraInfo, ArrayList callbacks) {
        this.observer = observer;
        this.cameraInfo = cameraInfo;
        this.callbacks = callbacks;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        CaptureCallback callback = new CaptureCallback() {
            @Override
            public void onCaptureCompleted(CaptureResultData result) {
                completer.set(null);
                cameraInfo.removeSessionCaptureCallback(this);
            }
        };
        // Recorded in the callbacks list so it can still be removed if no capture ever completes.
        callbacks.add(callback);
        // With the direct executor, completion runs on whichever thread delivers the capture
        // result.
        cameraInfo.addSessionCaptureCallback(CameraExecutors.directExecutor(), callback);
        return "waitForCaptureResult";
    }

    public void onSurfaceNotInUse() {
        observer.updatePreviewStreamState(StreamState.IDLE);
        Future flow = (Future) observer.flowFuture;
        if (flow != null) {
            flow.cancel(false);
            observer.flowFuture = null;
        }
        cameraInfo.cameraState.removeObserver(observer);
    }
}
