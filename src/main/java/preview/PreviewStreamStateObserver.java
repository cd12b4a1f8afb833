package preview;

import android.util.Log;

import androidx.lifecycle.LiveData;

/**
 * Follows the camera state and tells the preview's stream state: IDLE until a frame shows after
 * the camera opened, then STREAMING.
 */
public final class PreviewStreamStateObserver {
    public final Object cameraInfo;
    public final LiveData previewStreamState;
    // The TextureView implementation waits for the next frame; null for a SurfaceView.
    public final TextureViewImpl previewImpl;
    public StreamState streamState;
    public boolean hasStartedPreviewStreamFlow;
    /**
     * The running stream flow, which is cancelled when the surface is no longer used.
     */
    public Object flowFuture;

    public PreviewStreamStateObserver(Object cameraInfo, LiveData previewStreamState, TextureViewImpl previewImpl) {
        this.cameraInfo = cameraInfo;
        this.previewStreamState = previewStreamState;
        this.previewImpl = previewImpl;
    }

    public void updatePreviewStreamState(StreamState state) {
        // The check and the set share a lock, so a state posted twice from two threads is sent
        // once.
        synchronized (this) {
            if (streamState == state) {
                return;
            }
            streamState = state;
        }
        Log.d("StreamStateObserver", "Update Preview stream state to " + state);
        // postValue delivers on the main thread. Values posted in quick succession may arrive as
        // only the last one.
        previewStreamState.postValue(state);
    }
}
