// Stand-in for androidx.camera.view.PreviewView, kept to a SurfaceView-backed preview.
package androidx.camera.view;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import adapters.MultiAdapter;
import app.camera.SurfaceProvider;
import preview.SurfaceViewImpl;

/**
 * A view that shows the camera preview; surface requests go to its SurfaceView implementation.
 */
public class PreviewView extends FrameLayout {
    public final SurfaceViewImpl implementation;
    // Takes requests on the main thread; getSurfaceProvider() gives the one callers may use anywhere.
    public final SurfaceProvider surfaceProvider;

    public PreviewView(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView);
        implementation = new SurfaceViewImpl(surfaceView);
        surfaceProvider = implementation::onSurfaceRequested;
    }

    public SurfaceProvider getSurfaceProvider() {
        // A new adapter is made on each call, while PreviewView returns the same one.
        return new MultiAdapter(this);
    }
}
