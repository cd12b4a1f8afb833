package app.camera;

import android.util.Size;
import android.view.Surface;

/**
 * A use case's request for a surface of the given size.
 */
public final class SurfaceRequest {
    public final Size resolution;
    // The answer, given once: the surface provided, or that none will be.
    public boolean provided;
    public Surface surface;
    public boolean willNotProvide;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    /** Hands the requester its surface; false if the request was already answered. */
    public synchronized boolean provideSurface(Surface given) {
        // Whichever answer comes first wins. Being synchronized, two threads cannot both answer.
        if (provided || willNotProvide) {
            return false;
        }
        // A null surface still counts as the answer.
        provided = true;
        surface = given;
        return true;
    }

    /** Tells the requester no surface will come; false if the request was already answered. */
    public synchronized boolean willNotProvideSurface() {
        if (provided || willNotProvide) {
            return false;
        }
        willNotProvide = true;
        return true;
    }
}
