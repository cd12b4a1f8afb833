package camera2;

import app.camera.DispatchRunnable;
import futureadapter.Completer;
import futureadapter.Resolver;
import vision.util.Checks;

/**
 * Attaches a completer to a camera: kind 0 is the camera's own release completer, kind 1 a
 * caller's release request, run on the camera executor.
 */
public final class CameraResolver implements Resolver {
    public final CameraImpl camera;
    public final int kind;

    public CameraResolver(CameraImpl camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        if (kind == 0) {
            // A second kind 0 attach throws, so a camera gets one release completer.
            Checks.checkState(camera.userReleaseCompleter == null, "Camera can only be released once, so release completer should be null on creation.");
            camera.userReleaseCompleter = completer;
            return "Release[camera=" + camera + "]";
        }
        // Any kind other than 0 takes this path and completes later, on the camera executor.
        camera.executor.execute(new DispatchRunnable(camera, 26, completer));
        return "Release[request=" + camera + "]";
    }
}
