package preview;

import android.view.SurfaceView;

import app.camera.DispatchRunnable;
import app.camera.SurfaceRequest;

/**
 * Shows the preview in a SurfaceView.
 */
public final class SurfaceViewImpl {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback surfaceRequestCallback;

    public SurfaceViewImpl(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.surfaceRequestCallback = new SurfaceRequestCallback(this);
        // Registered once here, so the callback follows this view's surface for as long as the
        // view lives.
        surfaceView.getHolder().addCallback(surfaceRequestCallback);
    }

    /** The request is taken on the view's thread. */
    public void onSurfaceRequested(SurfaceRequest request) {
        surfaceView.post(new DispatchRunnable(this, 11, request));
    }
}
