package camera2;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import cameraimpl.CameraInternalState;
import concurrent.ListenableFuture;
import futureadapter.Completer;
import observable.LiveDataSource;
import vision.util.Checks;
import vision.util.FutureAdapter;

import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * The state of one camera: its device, its internal state and its release. The device itself is
 * opened and closed by the platform, which reports back through stateCallback.
 */
public final class CameraImpl {
    // Internal states, kept as ints (ordinal + 1; see EnumUtil).
    public static final int INITIALIZED = 1;
    public static final int PENDING_OPEN = 2;
    public static final int OPENING = 3;
    public static final int OPENED = 4;
    public static final int CLOSING = 5;
    public static final int REOPENING = 6;
    public static final int RELEASING = 7;
    public static final int RELEASED = 8;

    public final Executor executor;
    public final StateCallback stateCallback = new StateCallback();
    public final LiveDataSource observableState = new LiveDataSource();
    // Capture sessions still closing; the camera finishes closing only once none is left.
    public final HashSet<CaptureSessionImpl> releasingSessions = new HashSet<>();
    /**
     * Holds one of the int states above, never 0, since nameOf throws on 0.
     */
    public int state = INITIALIZED;
    public CameraDevice cameraDevice;
    public ListenableFuture userReleaseFuture;
    public Completer userReleaseCompleter;

    public CameraImpl(Executor executor) {
        this.executor = executor;
    }

    /** Releases the camera on its executor; the future completes once the camera is released. */
    public ListenableFuture release() {
        return FutureAdapter.getFuture(new CameraResolver(this, 1));
    }

    public void setState(int newState) {
        // Logged before the change, showing the old and new names.
        debugLog("Transitioning camera internal state: " + EnumUtil.nameOf(state) + " --> " + EnumUtil.nameOf(newState), null);
        state = newState;
        // LiveData postValue delivers on the main thread. If several values are posted before
        // delivery, observers may see only the last.
        observableState.postValue(publicState(newState));
    }

    private static CameraInternalState publicState(int state) {
        // REOPENING is reported as OPENING. INITIALIZED, and any unlisted value, is reported as
        // CLOSED.
        switch (state) {
            case PENDING_OPEN:
                return CameraInternalState.PENDING_OPEN;
            case OPENING:
            case REOPENING:
                return CameraInternalState.OPENING;
            case OPENED:
                return CameraInternalState.OPEN;
            case CLOSING:
                return CameraInternalState.CLOSING;
            case RELEASING:
                return CameraInternalState.RELEASING;
            case RELEASED:
                return CameraInternalState.RELEASED;
            default:
                return CameraInternalState.CLOSED;
        }
    }

    public boolean isSessionCloseComplete() {
        return releasingSessions.isEmpty();
    }

    /** Ends a close: back to INITIALIZED, or RELEASED (completing the release future) when releasing. */
    public void finishClose() {
        // Only valid from CLOSING or RELEASING with no session still releasing; checkState throws
        // otherwise.
        Checks.checkState(state == RELEASING || state == CLOSING, null);
        Checks.checkState(releasingSessions.isEmpty(), null);
        cameraDevice = null;
        // A plain close returns to INITIALIZED and leaves the release completer untouched.
        if (state == CLOSING) {
            setState(INITIALIZED);
            return;
        }
        setState(RELEASED);
        if (userReleaseCompleter != null) {
            userReleaseCompleter.set(null);
            // Cleared after completion, so the release future is completed once.
            userReleaseCompleter = null;
        }
    }

    /** Closes the device; the close finishes when the device reports it closed. */
    public void closeCamera() {
        // With a device, the close ends in onClosed; without one, it ends here at once.
        if (cameraDevice != null) {
            cameraDevice.close();
        } else {
            finishClose();
        }
    }

    public void debugLog(String message, Throwable throwable) {
        Log.d("Camera2CameraImpl", "{" + this + "} " + message, throwable);
    }

    /** The device's callbacks; a reopen is scheduled after a device error outside a close. */
    public final class StateCallback extends CameraDevice.StateCallback {
        public boolean reopenScheduled;

        /** True if a scheduled reopen was pending, so no device is open or opening. */
        public boolean cancelScheduledReopen() {
            // Reads and clears the flag, so true is returned once per scheduled reopen.
            boolean cancelled = reopenScheduled;
            reopenScheduled = false;
            return cancelled;
        }

        private boolean closing() {
            return state == CLOSING || state == RELEASING;
        }

        @Override
        public void onOpened(CameraDevice device) {
            cameraDevice = device;
            // The device is stored before it is closed, and onClosed then finishes the pending
            // close.
            if (closing()) {
                // Opened after a close was asked for: close it again at once.
                device.close();
                return;
            }
            setState(OPENED);
        }

        @Override
        public void onClosed(CameraDevice device) {
            cameraDevice = null;
            // A close nobody asked for only drops the device reference; the state is not changed.
            if (closing()) {
                finishClose();
            }
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            deviceLost(device, "disconnected");
        }

        @Override
        public void onError(CameraDevice device, int error) {
            deviceLost(device, "error " + error);
        }

        private void deviceLost(CameraDevice device, String why) {
            debugLog("Camera device " + why, null);
            // The device is closed in every case. During a close, onClosed finishes it; otherwise
            // a reopen is marked and the state becomes REOPENING.
            device.close();
            if (!closing()) {
                cameraDevice = null;
                reopenScheduled = true;
                setState(REOPENING);
            }
        }
    }
}
