package preview;

import concurrent.ListenableFuture;
import futures.AsyncFunction;
import futures.Futures;

/**
 * The two steps of the preview stream flow: as an async step it waits for the next frame; as a
 * plain step (transform) it marks the stream as STREAMING.
 */
public final class StreamStateFunction implements AsyncFunction {
    /**
     * The observer whose preview is waited on and marked.
     */
    public final PreviewStreamStateObserver observer;

    public StreamStateFunction(PreviewStreamStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public ListenableFuture apply(Object input) {
        // A SurfaceView shows frames as soon as its surface is ready.
        return observer.previewImpl == null ? Futures.immediateFuture(null) : observer.previewImpl.waitForNextFrame();
    }

    /**
     * Runs after the wait ends. It ignores the input and returns null.
     */
    public Object transform(Object input) {
        observer.updatePreviewStreamState(StreamState.STREAMING);
        return null;
    }
}
