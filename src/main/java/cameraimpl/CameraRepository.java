package cameraimpl;

import app.camera.DispatchRunnable;
import app.camera.MultiCallback;
import camera2.CameraImpl;
import concurrent.ListenableFuture;
import futures.Futures;
import vision.util.CameraExecutors;
import vision.util.FutureAdapter;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The cameras in use, by id; deinit releases them all.
 */
public final class CameraRepository {
    public final Object lock = new Object();
    public final LinkedHashMap<String, CameraImpl> cameras = new LinkedHashMap<>();
    public final Set<CameraImpl> releasingCameras = new HashSet<>();
    public Object deinitCompleter;
    public ListenableFuture deinitFuture;

    public void addCamera(String id, CameraImpl camera) {
        synchronized (lock) {
            cameras.put(id, camera);
        }
    }

    /** Releases every camera; the future completes when the last one is released. */
    public ListenableFuture deinit() {
        synchronized (lock) {
            if (cameras.isEmpty()) {
                // With no cameras, a deinit already under way returns its future; otherwise an
                // already completed future is returned.
                return deinitFuture == null ? Futures.immediateFuture(null) : deinitFuture;
            }
            ListenableFuture future = deinitFuture;
            if (future == null) {
                // The future is created once, so repeated deinits share it.
                future = FutureAdapter.getFuture(new MultiCallback(3, this));
                deinitFuture = future;
            }
            // All are marked first, so the first camera to finish does not complete the deinit.
            releasingCameras.addAll(cameras.values());
            for (CameraImpl camera : cameras.values()) {
                // The listener runs directly on the thread that completes the release.
                camera.release().addListener(new DispatchRunnable(this, 6, camera), CameraExecutors.directExecutor());
            }
            // Cleared, so cameras added later are released only by a later deinit.
            cameras.clear();
            return future;
        }
    }
}
