package adapters;

import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.view.ContentInfo;

import app.camera.DispatchRunnable;
import app.camera.SurfaceProvider;
import app.camera.SurfaceRequest;
import contentinfo.ContentInfoBuilder;
import contentinfo.ContentInfoData;

import java.util.concurrent.Executor;

/**
 * Two roles: the surface provider of a PreviewView (owner), which takes requests on the main
 * thread; or, made from a clip, a builder of platform content info (API 31 and up).
 */
public final class MultiAdapter implements SurfaceProvider, ContentInfoBuilder {
    public final Object owner;
    private final ContentInfo.Builder builder;

    /**
     * In the provider role, builder is null, so the content-info methods must not be called on
     * this instance.
     */
    public MultiAdapter(Object owner) {
        this.owner = owner;
        this.builder = null;
    }

    /**
     * In the content-info role, owner is null. ContentInfo.Builder exists only from API 31.
     */
    public MultiAdapter(ClipData clip, int source) {
        this.owner = null;
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        // Requests may arrive off the main thread, so kind 10 handles them only after posting to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 10, request));
    }

    /** Sends a use case's request to this provider on the provider's executor. */
    public void sendSurfaceRequest(SurfaceRequest request, Executor executor) {
        // This runs on the caller's executor, not the main thread.
        executor.execute(new DispatchRunnable(this, 3, request));
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoData build() {
        return new ContentInfoData(builder.build());
    }
}
