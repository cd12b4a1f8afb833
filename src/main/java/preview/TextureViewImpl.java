package preview;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.camera.DispatchRunnable;
import app.camera.MultiCallback;
import app.camera.SurfaceRequest;
import concurrent.ListenableFuture;
import futureadapter.Completer;
import vision.util.FutureAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shows the preview in a TextureView: holds the current surface request and signals frames.
 */
public final class TextureViewImpl {
    /**
     * Runs each task by posting it to the main looper, which keeps request and release handling on
     * the main thread.
     */
    private final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;
    public SurfaceRequest surfaceRequest;
    public ListenableFuture surfaceReleaseFuture;
    public SharedCallback onSurfaceNotInUseListener;
    /**
     * Set while something waits for a frame, and emptied by the frame that completes it.
     */
    public final AtomicReference<Completer> nextFrameCompleter = new AtomicReference<>();

    public void onSurfaceRequested(SurfaceRequest request, SharedCallback onSurfaceNotInUse) {
        surfaceRequest = request;
        onSurfaceNotInUseListener = onSurfaceNotInUse;
    }

    /** The request was cancelled or its surface is no longer used: handled on the main thread. */
    public void onRequestFinished(SurfaceRequest request) {
        mainExecutor.execute(new DispatchRunnable(this, 12, request));
    }

    /** Completes when the texture gets its next frame. */
    public ListenableFuture waitForNextFrame() {
        return FutureAdapter.getFuture(new MultiCallback(8, this));
    }

    public void onSurfaceTextureUpdated() {
        // getAndSet takes the completer atomically, so it is completed at most once even when
        // frames race.
        Completer completer = nextFrameCompleter.getAndSet(null);
        if (completer != null) {
            completer.set(null);
        }
    }

    /** Releases the surface and its texture once the camera is done with the surface. */
    public void releaseSurfaceWhenDone(Surface surface, SurfaceTexture texture, ListenableFuture releaseFuture) {
        surfaceReleaseFuture = releaseFuture;
        // The release runs on the main thread once releaseFuture is done.
        releaseFuture.addListener(new DispatchRunnable(surface, 27, texture), mainExecutor);
    }
}
