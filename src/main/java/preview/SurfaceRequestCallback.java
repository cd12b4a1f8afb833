package preview;

import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.camera.SurfaceRequest;

import java.util.Objects;

/**
 * Answers the current surface request with the SurfaceView's surface once that surface has the
 * requested size.
 */
public final class SurfaceRequestCallback implements SurfaceHolder.Callback {
    public final SurfaceViewImpl surfaceViewImpl;
    public SurfaceRequest surfaceRequest;
    public Size targetSize;
    public Size currentSize;
    public boolean wasSurfaceProvided;

    public SurfaceRequestCallback(SurfaceViewImpl surfaceViewImpl) {
        this.surfaceViewImpl = surfaceViewImpl;
    }

    /**
     * Tells the held request, if there is one, that no surface will come.
     */
    public void cancelPreviousRequest() {
        if (surfaceRequest != null) {
            Log.d("SurfaceViewImpl", "Request canceled: " + surfaceRequest);
            surfaceRequest.willNotProvideSurface();
        }
    }

    /** Provides the surface if one of the requested size is ready and none was provided yet. */
    public boolean tryToComplete() {
        // A surface is provided at most once, only when a request is held, and only at the
        // requested size.
        if (wasSurfaceProvided || surfaceRequest == null || !Objects.equals(currentSize, targetSize)) {
            return false;
        }
        Surface surface = surfaceViewImpl.surfaceView.getHolder().getSurface();
        surfaceRequest.provideSurface(surface);
        // Set so that later size changes do not provide the same surface again.
        wasSurfaceProvided = true;
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The size is known only at surfaceChanged.
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every size change tries again, so a pending request completes once the size matches.
        currentSize = new Size(width, height);
        tryToComplete();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A new surface must be provided to whatever request comes next.
        currentSize = null;
        wasSurfaceProvided = false;
    }
}
