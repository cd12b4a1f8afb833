/*
 * Acts as one object for several callback interfaces: image availability, completer attachment,
 * activity results and LiveData changes. kind chooses the behaviour and target is the object acted
 * on. Three of the four interface methods switch on kind separately, so a kind only has meaning in
 * the methods whose switch lists it, and any other kind takes that method's default branch.
 * commitContent stands apart: it turns content from an input method into a content info and hands
 * it to the target view, which must then be a View.
 */
package app.camera;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import adapters.MultiAdapter;
import app.bridge.BridgeState;
import camera2.CaptureSessionImpl;
import camera2.ResultHandler;
import cameraimpl.CameraRepository;
import cameraimpl.DeferrableSurface;
import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderProxy;

import com.web2native.MainActivity;

import concurrent.ListenableFuture;
import contentinfo.ContentInfoBuilder;
import contentinfo.ContentInfoBuilderImpl;
import contentinfo.ContentInfoData;
import contentinfo.ViewSupport;
import executor.DirectExecutor;
import functions.Callback1;
import futureadapter.Completer;
import futureadapter.Resolver;
import futures.Futures;
import holders.ValueHolder;
import inputcontent.InputContentInfoImpl;
import logging.Logger;
import preview.TextureViewImpl;
import result.ResultCallback;
import runtime.ValueState;
import singletons.DefaultHolder;
import vision.util.CameraExecutors;

import java.util.Objects;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code target} is the object it acts on.
 */
public final class MultiCallback implements ImageAvailableListener, Resolver, ResultCallback, androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;

    /**
     * Kind 11 appears in no case of this class, so each method that switches on kind uses its
     * default branch with the DefaultHolder as target.
     */
    public MultiCallback() {
        this.kind = 11;
        DefaultHolder instance = DefaultHolder.INSTANCE;
        this.target = instance;
    }

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the completer under the repository lock and returns the tag that names the deinit
     * future.
     */
    private final String attachDeinitCompleter(Completer completer) {
        CameraRepository repository = (CameraRepository) this.target;
        synchronized (repository.lock) {
            repository.deinitCompleter = completer;
            return "CameraRepository-deinit";
        }
    }

    /**
     * The completer is stored under the surface lock. The tag is built after the lock is released
     * and includes the surface's string form.
     */
    private final String attachTerminationCompleter(Completer completer) {
        DeferrableSurface surface = (DeferrableSurface) this.target;
        synchronized (surface.lock) {
            surface.terminationCompleter = completer;
        }
        return "DeferrableSurface-termination(" + surface + ")";
    }

    /**
     * Drains images from the source reader under this reader's lock. Each image is stored by its
     * timestamp and matching is tried after each insert.
     */
    private final void readImages(ImageReaderProxy imageReader) {
        MetadataImageReader reader = (MetadataImageReader) this.target;
        synchronized (reader.lock) {
            // A closed reader takes no images, so none are acquired from the source.
            if (!reader.closed) {
                int count = 0;
                ImageProxy image;
                do {
                    try {
                        image = imageReader.acquireNextImage();
                        // A null image or a failed acquire ends the loop: continue jumps to the
                        // while test, where image is null.
                        if (image == null) {
                            continue;
                        }
                    } catch (IllegalStateException e) {
                        Logger.d("MetadataImageReader", "Failed to acquire next image.", e);
                        image = null;
                        continue;
                    }
                    // count caps the loop at the source's maximum. For example, with a maximum of
                    // 4 and more images ready, four are taken and the rest stay in the source
                    // reader.
                    count++;
                    reader.pendingImages.put(image.getImageInfo().getTimestamp(), image);
                    reader.matchImages();
                } while (image != null && count < imageReader.getMaxImages());
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        switch (this.kind) {
            case 0:
                readImages(imageReader);
                return;
            // Any kind other than 0 passes the reader to the queue reader under its lock.
            default: {
                ImageQueueReader queueReader = (ImageQueueReader) this.target;
                synchronized (queueReader.lock) {
                    queueReader.acceptImages(imageReader);
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        ((ResultHandler) this.target).handleResult(result);
    }

    /**
     * Returns true when the target view consumed all of the content, which the code detects as
     * performReceiveContent returning null. It returns false when requesting permission fails.
     */
    public boolean commitContent(ValueHolder inputContentInfo, int flags, Bundle opts) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and up, the grant-read flag makes the content info request permission first.
        // If that fails, nothing is committed.
        if (sdkInt >= 25 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentInfoImpl) inputContentInfo.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The content info is put into a copy of opts, or into a new bundle when opts is null,
            // so the caller's bundle is left unchanged.
            Parcelable parcelable = (Parcelable) ((InputContentInfoImpl) inputContentInfo.value).getInputContentInfo();
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoImpl contentInfoImpl = (InputContentInfoImpl) inputContentInfo.value;
        ClipData clipData = new ClipData(contentInfoImpl.getDescription(), new ClipData.Item(contentInfoImpl.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and up build through the adapter, and older versions fill ContentInfoBuilderImpl
        // directly. Both pass the clip and source value 2.
        if (sdkInt >= 31) {
            builder = new MultiAdapter(clipData, 2);
        } else {
            ContentInfoBuilderImpl builderImpl = new ContentInfoBuilderImpl();
            builder = builderImpl;
            builderImpl.clip = clipData;
            builderImpl.source = 2;
        }
        builder.setLinkUri(contentInfoImpl.getLinkUri());
        builder.setExtras(opts);
        ContentInfoData contentInfo = builder.build();
        // The target is cast to View at this point, so this method needs a view as its target.
        return ViewSupport.performReceiveContent((View) this.target, contentInfo) == null;
    }

    @Override
    public String attachCompleter(Completer completer) {
        switch (this.kind) {
            case 1: {
                ProcessingImageReader processingImageReader = (ProcessingImageReader) this.target;
                synchronized (processingImageReader.lock) {
                    processingImageReader.closeCompleter = completer;
                    return "ProcessingImageReader-close";
                }
            }
            case 3:
                return attachDeinitCompleter(completer);
            case 4:
                return attachTerminationCompleter(completer);
            // Forwards the target future's result to the completer on a direct executor. The
            // returned tag names it as non-cancellation-propagating.
            case 6: {
                DirectExecutor executor = CameraExecutors.directExecutor();
                ListenableFuture future = (ListenableFuture) this.target;
                Futures.propagate(false, future, completer, executor);
                return "nonCancellationPropagating[" + future + "]";
            }
            case 8:
                ((TextureViewImpl) this.target).nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            // Any kind other than 1, 3, 4, 6 and 8 treats the target as a capture session and
            // stores the start-streaming completer, without taking a lock.
            default: {
                CaptureSessionImpl session = (CaptureSessionImpl) this.target;
                session.startStreamingCompleter = completer;
                return "StartStreamingFuture[session=" + session + "]";
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        Object observed = this.target;
        switch (this.kind) {
            // Kind 9 checks only that the target is non-null when the value is true. False does
            // nothing, and a null Boolean throws on unboxing.
            case 9: {
                Boolean visible = (Boolean) value;
                WebView webView = MainActivity.webView;
                if (visible) {
                    Objects.requireNonNull((BridgeState) observed);
                }
                return;
            }
            // Other kinds read the state's current value as a one-argument callback and pass the
            // new value to it, so the callback used is the one the state holds when the change
            // arrives.
            default:
                ((Callback1) ((ValueState) observed).getValue()).invoke(value);
                return;
        }
    }
}
