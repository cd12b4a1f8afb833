/*
 * Packs a target, an argument and an integer kind into one Runnable, so that many unrelated
 * deferred actions can be posted to executors and handlers as the same class. run() switches on
 * kind, casts target and argument to the types that branch expects, and performs the action. Kinds
 * 0 to 28 each have their own case, and every other value runs the default branch, which resolves
 * a foreground-info future. Three longer branches live in private helpers called from the switch.
 * Case 18 posts a new instance of this class to poll again.
 */
package app.camera;

import vision.util.CameraExecutors;
import vision.util.Checks;
import vision.util.FutureAdapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import activity.BackDispatcher;
import activity.BackHandlingActivity;
import activity.BackInvokerObserver;
import adapters.MultiAdapter;
import app.bridge.ViewPlacer;
import appcompat.SerialExecutor;
import camera2.CameraControlImpl;
import camera2.CameraImpl;
import camera2.CameraInfoImpl;
import camera2.CameraResolver;
import camera2.CaptureResultListener;
import camera2.EnumUtil;
import camera2.SessionCallback;
import cameraimpl.ActiveObserver;
import cameraimpl.CameraInternalState;
import cameraimpl.CameraRepository;
import cameraimpl.CaptureCallback;
import cameraimpl.DeferrableSurface;
import cameraimpl.ImageAvailableListener;
import cameraimpl.ObservableResult;
import capture.CaptureFailure;

import com.web2native.MainActivity;

import concurrent.ListenableFuture;
import constraints.ConstraintListener;
import executor.DirectExecutor;
import fonts.FontCallback;
import futureadapter.Completer;
import futures.ChainingFuture;
import futures.FutureChain;
import futures.Futures;
import holders.ValueHolder;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import notifications.NotificationDatabase;
import notifications.NotificationWatcher;
import cameraimpl.ImageReaderProxy;
import observable.LiveDataSource;
import preview.CaptureCallbackSet;
import preview.PreviewStreamStateObserver;
import preview.SharedCallback;
import preview.StreamState;
import preview.StreamStateFunction;
import preview.SurfaceRequestCallback;
import preview.SurfaceViewImpl;
import preview.TextureViewImpl;
import processing.YuvToJpegProcessor;
import profile.ProfileHandlers;
import profile.ProfileTask;
import shared.CaptureResultData;
import shared.FunctionAdapter;
import shared.GeoLocationUtil;
import trackers.ConstraintTracker;
import work.Retry;
import workers.WorkerTags;
import workfutures.Cancellation;
import workfutures.SettableFuture;
import workimpl.WorkToken;
import workimpl.WorkerWrapper;
import workscheduling.WorkTimeoutTracker;
import workutils.WorkForegroundRunnable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Future;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on {@code target} with {@code argument}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Values without a matching case run the default branch.
     */
    public final int kind;
    /**
     * The object the action works on. Its runtime type must match what the chosen branch casts it
     * to, or run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Second input of the action, also cast per branch. Depending on kind it is a listener, a
     * future, a request, a string, a view or a runnable.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, kind, argument, which differs from the field order.
     * Case 18 follows this order when it reposts itself.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    private final void handleInnerFuture() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        ListenableFuture innerFuture = (ListenableFuture) this.argument;
        Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
        Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
        // The choice between retrying and following the inner future is made while holding the
        // worker's lock, together with the read of areConstraintsUnmet.
        synchronized (constraintTrackingWorker.lock) {
            // If constraints are unmet, the worker's future completes with a Retry result and the
            // inner future is not used. Otherwise the worker's future is linked to the inner
            // future through setFuture.
            if (constraintTrackingWorker.areConstraintsUnmet) {
                SettableFuture future = constraintTrackingWorker.future;
                Intrinsics.checkNotNullExpressionValue(future, "future");
                String tag = WorkerTags.TAG;
                future.set(new Retry());
            } else {
                constraintTrackingWorker.future.setFuture(innerFuture);
            }
        }
    }

    private final void onCameraReleased() {
        CameraRepository repository = (CameraRepository) this.target;
        CameraImpl camera = (CameraImpl) this.argument;
        // Removes one camera from the releasing set under the repository lock. Only the removal
        // that empties the set completes the deinit completer.
        synchronized (repository.lock) {
            ((HashSet) repository.releasingCameras).remove(camera);
            if (((HashSet) repository.releasingCameras).isEmpty()) {
                // The completer must already be attached when the last camera finishes. A null
                // here throws NullPointerException instead of skipping completion.
                Objects.requireNonNull((Completer) repository.deinitCompleter);
                ((Completer) repository.deinitCompleter).set(null);
                // Both the completer and the future are cleared after completion, so no stale
                // deinit state stays on the repository.
                repository.deinitCompleter = null;
                repository.deinitFuture = null;
            }
        }
    }

    private final void onSurfaceTerminated() {
        DeferrableSurface surface = (DeferrableSurface) this.target;
        String stackTrace = (String) this.argument;
        Objects.requireNonNull(surface);
        try {
            // Blocks until the surface's termination future finishes. The total count is
            // decremented only when that wait succeeds.
            surface.terminationFuture.get();
            surface.printGlobalDebugCounts("Surface terminated", DeferrableSurface.TOTAL_COUNT.decrementAndGet(), DeferrableSurface.USED_COUNT.get());
        } catch (Exception e) {
            // The stack trace passed as argument is logged so the failing surface can be traced.
            Logger.e("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace, null);
            // The closed flag and use count are read under the surface lock for the exception
            // message. The original exception is kept as the cause.
            synchronized (surface.lock) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), e);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ImageReaderProxy reader = (ImageReaderProxy) this.target;
                // A null reader throws before the listener is called.
                Objects.requireNonNull(reader);
                ((ImageAvailableListener) this.argument).onImageAvailable(reader);
                return;
            }
            case 1: {
                YuvToJpegProcessor processor = (YuvToJpegProcessor) this.target;
                ImageProcessorPipeline pipeline = (ImageProcessorPipeline) this.argument;
                // The whole close happens only on API 26 and up. On older versions this case does
                // nothing.
                if (Build.VERSION.SDK_INT >= 26) {
                    synchronized (processor.lock) {
                        // closed is checked and set under the processor lock, so a second close
                        // request changes nothing.
                        if (!processor.closed) {
                            processor.closed = true;
                            // While images are in flight, or before any writer exists, the writer
                            // is left open. Only an idle processor that has a writer closes it
                            // right away.
                            if (processor.processingImages != 0 || processor.imageWriter == null) {
                                Logger.d("YuvToJpegProcessor", "close() called while processing. Will close after completion.", null);
                            } else {
                                Logger.d("YuvToJpegProcessor", "No processing in progress. Closing immediately.", null);
                                processor.imageWriter.close();
                            }
                        }
                    }
                    ImageReaderProxy imageReader = pipeline.imageReader;
                    // The pipeline's reader is optional. When it is null, only the processor is
                    // closed.
                    if (imageReader != null) {
                        imageReader.clearListener();
                        pipeline.imageReader.close();
                    }
                }
                return;
            }
            case 2: {
                MetadataImageReader metadataImageReader = (MetadataImageReader) this.target;
                Objects.requireNonNull(metadataImageReader);
                ((ImageAvailableListener) this.argument).onImageAvailable(metadataImageReader);
                return;
            }
            // The target must be a MultiAdapter that also implements SurfaceProvider, because it
            // is cast through both.
            case 3:
                ((MultiAdapter) (SurfaceProvider) this.target).onSurfaceRequested((SurfaceRequest) this.argument);
                return;
            case 4: {
                // The holder's value is read when run() executes, not when the runnable is built,
                // so it uses whatever reader the holder holds at that moment.
                ProcessingImageReader processingImageReader = (ProcessingImageReader) ((ValueHolder) this.target).value;
                ((ImageAvailableListener) this.argument).onImageAvailable(processingImageReader);
                return;
            }
            case 5:
                handleInnerFuture();
                return;
            case 6:
                onCameraReleased();
                return;
            case 7:
                onSurfaceTerminated();
                return;
            // Detaches the observer wrapper from the source's live data.
            case 8:
                ((LiveDataSource) this.target).liveData.removeObserver((ActiveObserver) this.argument);
                return;
            case 9: {
                ActiveObserver observerWrapper = (ActiveObserver) this.target;
                // Only a wrapper still marked active forwards the camera state. An inactive
                // wrapper ignores the result.
                if (observerWrapper.active.get()) {
                    ObservableResult result = (ObservableResult) this.argument;
                    Objects.requireNonNull(result);
                    PreviewStreamStateObserver observer = observerWrapper.observer;
                    Objects.requireNonNull(observer);
                    CameraInternalState state = (CameraInternalState) result.value;
                    CameraInternalState closing = CameraInternalState.CLOSING;
                    StreamState idle = StreamState.IDLE;
                    // CLOSING, CLOSED, RELEASING and RELEASED reset the stream to IDLE and cancel
                    // any running flow. OPENING, OPEN and PENDING_OPEN start the flow. Any other
                    // state does nothing.
                    if (state != closing && state != CameraInternalState.CLOSED && state != CameraInternalState.RELEASING && state != CameraInternalState.RELEASED) {
                        // hasStartedPreviewStreamFlow keeps a repeated OPEN or OPENING update from
                        // starting a second flow while one is running.
                        if ((state == CameraInternalState.OPENING || state == CameraInternalState.OPEN || state == CameraInternalState.PENDING_OPEN) && !observer.hasStartedPreviewStreamFlow) {
                            observer.updatePreviewStreamState(idle);
                            ArrayList list = new ArrayList<>();
                            CameraInfoImpl cameraInfo = (CameraInfoImpl) observer.cameraInfo;
                            // The flow starts from the SharedCallback future, runs two
                            // StreamStateFunction steps on direct executors, and reports to a
                            // GeoLocationUtil callback. The shared list collects entries for that
                            // callback.
                            FutureChain chain = FutureChain.from(FutureAdapter.getFuture(new SharedCallback(observer, cameraInfo, list)));
                            StreamStateFunction streamFunction = new StreamStateFunction(observer);
                            DirectExecutor executor = CameraExecutors.directExecutor();
                            Objects.requireNonNull(chain);
                            ChainingFuture transformed = Futures.transformAsync(chain, streamFunction, executor);
                            StreamStateFunction nextFunction = new StreamStateFunction(observer);
                            DirectExecutor nextExecutor = CameraExecutors.directExecutor();
                            ChainingFuture flowFuture = Futures.transformAsync(transformed, new FunctionAdapter(6, nextFunction), nextExecutor);
                            // The chained future is stored so that a later closing state can
                            // cancel it.
                            observer.flowFuture = flowFuture;
                            Futures.addCallback(flowFuture, new GeoLocationUtil(observer, list, cameraInfo, 6, false), CameraExecutors.directExecutor());
                            observer.hasStartedPreviewStreamFlow = true;
                        }
                    } else {
                        observer.updatePreviewStreamState(idle);
                        if (observer.hasStartedPreviewStreamFlow) {
                            observer.hasStartedPreviewStreamFlow = false;
                            // cancel(false) requests cancellation without interrupting a step that
                            // is already running. The field is then cleared so the next open
                            // builds a new flow.
                            Future flowFuture = (FutureChain) observer.flowFuture;
                            if (flowFuture != null) {
                                flowFuture.cancel(false);
                                observer.flowFuture = null;
                            }
                        }
                    }
                }
                return;
            }
            // Forwards the request to the surface provider of the PreviewView that is the
            // adapter's owner.
            case 10:
                ((PreviewView) ((MultiAdapter) this.target).owner).surfaceProvider.onSurfaceRequested((SurfaceRequest) this.argument);
                return;
            case 11: {
                // Any earlier request is cancelled before the new one is stored. The provided flag
                // is reset so the new request counts as not yet served.
                SurfaceRequestCallback callback = ((SurfaceViewImpl) this.target).surfaceRequestCallback;
                callback.cancelPreviousRequest();
                SurfaceRequest request = (SurfaceRequest) this.argument;
                callback.surfaceRequest = request;
                Size size = request.resolution;
                callback.targetSize = size;
                callback.wasSurfaceProvided = false;
                // If no usable surface completes the request now, the holder is sized to the
                // request's resolution (for example 1280x720 gives setFixedSize(1280, 720)), and
                // completion waits for a new surface.
                if (!callback.tryToComplete()) {
                    Logger.d("SurfaceViewImpl", "Wait for new Surface creation.", null);
                    callback.surfaceViewImpl.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                }
                return;
            }
            case 12: {
                TextureViewImpl viewImpl = (TextureViewImpl) this.target;
                SurfaceRequest request = viewImpl.surfaceRequest;
                // The view's request is cleared only when the finished request is still the
                // current one, so a newer request set in the meantime is kept.
                if (request != null && request == ((SurfaceRequest) this.argument)) {
                    viewImpl.surfaceRequest = null;
                    viewImpl.surfaceReleaseFuture = null;
                }
                // The not-in-use listener is called and then dropped, so this path does not call
                // it a second time.
                SharedCallback listener = viewImpl.onSurfaceNotInUseListener;
                if (listener != null) {
                    listener.onSurfaceNotInUse();
                    viewImpl.onSurfaceNotInUseListener = null;
                }
                return;
            }
            case 13: {
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Objects.requireNonNull(profileInstallerInitializer);
                // API 28 and up get an asynchronous main-looper handler. Older versions use a
                // plain main-looper handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? ProfileHandlers.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Context context = (Context) this.argument;
                // nextInt(max(1000, 1)) is nextInt(1000), which gives 0 to 999, so the task runs
                // 5000 to 5999 ms later. For example, a draw of 250 delays it by 5250 ms.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileTask(context, 0), delay + 5000);
                return;
            }
            case 14: {
                ViewPlacer placer = (ViewPlacer) this.target;
                Intrinsics.checkNotNullParameter(placer, "this$0");
                View view = (View) this.argument;
                Intrinsics.checkNotNullParameter(view, "$v");
                // Only "TOP" selects the top layout; null or any other value goes to the bottom.
                if (placer.position != null && Intrinsics.areEqual(placer.position, "TOP")) {
                    // In both branches prepareLayouts runs before the view is added, and the
                    // chosen layout is shown only after the view is in it.
                    placer.prepareLayouts();
                    placer.topLayout.addView(view);
                    placer.topLayout.setVisibility(View.VISIBLE);
                    return;
                }
                placer.prepareLayouts();
                placer.bottomLayout.addView(view);
                placer.bottomLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 15: {
                Activity activity = (Activity) this.target;
                String color = (String) this.argument;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                try {
                    // Color.parseColor throws on a string it cannot parse. That exception is
                    // caught, so a bad colour only prints a stack trace and leaves the bar
                    // unchanged.
                    activity.getWindow().setNavigationBarColor(Color.parseColor(color));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 16: {
                BackHandlingActivity activity = (BackHandlingActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BackDispatcher dispatcher = (BackDispatcher) this.argument;
                Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                int marker = BackHandlingActivity.INIT_MARKER;
                // Adds a BackInvokerObserver built from the dispatcher and the activity to the
                // activity's lifecycle registry, so it follows the activity's lifecycle events.
                activity.lifecycleRegistry.addObserver(new BackInvokerObserver(dispatcher, activity));
                return;
            }
            case 17: {
                Runnable runnable = (Runnable) this.argument;
                SerialExecutor executor = (SerialExecutor) this.target;
                Objects.requireNonNull(executor);
                // scheduleNext runs in finally, so the serial executor moves to its next task even
                // if this task throws. The exception still propagates afterwards.
                try {
                    runnable.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 18: {
                NotificationWatcher watcher = (NotificationWatcher) this.target;
                Intrinsics.checkNotNullParameter(watcher, "this$0");
                String url = (String) this.argument;
                Intrinsics.checkNotNullParameter(url, "$url");
                // Polling stops once the notification view is gone.
                if (MainActivity.notificationView.getVisibility() != View.GONE) {
                    int knownCount = watcher.knownCount;
                    NotificationDatabase notificationDatabase = watcher.notificationDatabase;
                    if (notificationDatabase != null) {
                        // Counts stored rows by running a full query and reading the cursor's
                        // count. The cursor is closed before the comparison.
                        Cursor rawQuery = notificationDatabase.database.rawQuery("Select * from NotificationData", null);
                        Intrinsics.checkNotNullExpressionValue(rawQuery, "rawQuery(...)");
                        int count = rawQuery.getCount();
                        rawQuery.close();
                        // Any difference from knownCount, up or down, calls the change handler and
                        // ends polling on this path.
                        if (knownCount != count) {
                            watcher.onNotificationsChanged(url);
                            return;
                        } else {
                            // Check again in a second until the stored notifications change.
                            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(watcher, 18, url), 1000L);
                            return;
                        }
                    } else {
                        // An unset notificationDatabase throws through the Kotlin
                        // uninitialized-property helper, so the throw null that follows is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("notificationDatabase");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 19: {
                WorkerWrapper wrapper = (WorkerWrapper) this.target;
                Future future = (ListenableFuture) this.argument;
                // Only a worker whose result future holds a Cancellation value cancels the given
                // future, with interruption. Otherwise nothing happens.
                if (wrapper.workerResultFuture.value instanceof Cancellation) {
                    future.cancel(true);
                }
                return;
            }
            case 20: {
                WorkTimeoutTracker tracker = (WorkTimeoutTracker) this.target;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // The token identifies which work the launcher stops when the tracker's timeout
                // fires.
                WorkToken token = (WorkToken) this.argument;
                Intrinsics.checkNotNullParameter(token, "$token");
                tracker.launcher.stopWork(token, 3);
                return;
            }
            case 21:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 22: {
                // The callback is removed from both the callback set and the executor map, so
                // neither keeps an entry for it.
                CaptureCallbackSet callbackSet = ((CameraControlImpl) this.target).captureCallbacks;
                HashSet callbacks = (HashSet) callbackSet.callbacks;
                CaptureCallback callback = (CaptureCallback) this.argument;
                callbacks.remove(callback);
                ((ArrayMap) callbackSet.callbackExecutors).remove(callback);
                return;
            }
            case 23:
                ((CaptureCallback) this.target).onCaptureCompleted((CaptureResultData) this.argument);
                return;
            case 24:
                ((CaptureCallback) this.target).onCaptureFailed((CaptureFailure) this.argument);
                return;
            case 25: {
                SessionCallback sessionCallback = (SessionCallback) this.target;
                Objects.requireNonNull(sessionCallback);
                // Listeners that return true are collected and removed only after the loop,
                // because removing from resultListeners while iterating over it would throw
                // ConcurrentModificationException. Returning true therefore unsubscribes a
                // listener after one result.
                HashSet hashSet = new HashSet<>();
                HashSet resultListeners = (HashSet) sessionCallback.resultListeners;
                for (CaptureResultListener listener : (HashSet<CaptureResultListener>) resultListeners) {
                    if (listener.onCaptureResult((TotalCaptureResult) this.argument)) {
                        hashSet.add(listener);
                    }
                }
                if (!hashSet.isEmpty()) {
                    resultListeners.removeAll(hashSet);
                }
                return;
            }
            case 26: {
                CameraImpl camera = (CameraImpl) this.target;
                Completer completer = (Completer) this.argument;
                // The release future is created only once and reused, so repeated release calls
                // share it. In state 8 an already completed future is used instead of one backed
                // by a CameraResolver.
                if (camera.userReleaseFuture == null) {
                    if (camera.state != 8) {
                        camera.userReleaseFuture = FutureAdapter.getFuture(new CameraResolver(camera, 0));
                    } else {
                        camera.userReleaseFuture = Futures.immediateFuture(null);
                    }
                }
                ListenableFuture releaseFuture = camera.userReleaseFuture;
                // Ordinals 0 and 1 require that no device is open and finish closing at once.
                // Ordinals 2, 4, 5 and 6 cancel any scheduled reopen and finish only if that
                // cancel reports success. Ordinal 3 closes the camera. Any other ordinal only
                // logs. Each handled ordinal first moves the camera to state 7.
                switch (EnumUtil.ordinal(camera.state)) {
                    case 0:
                    case 1:
                        Checks.checkState(camera.cameraDevice == null, null);
                        camera.setState(7);
                        Checks.checkState(camera.isSessionCloseComplete(), null);
                        camera.finishClose();
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 6: {
                        boolean canFinish = camera.stateCallback.cancelScheduledReopen();
                        camera.setState(7);
                        if (canFinish) {
                            Checks.checkState(camera.isSessionCloseComplete(), null);
                            camera.finishClose();
                        }
                        break;
                    }
                    case 3:
                        camera.setState(7);
                        camera.closeCamera();
                        break;
                    default:
                        camera.debugLog("release() ignored due to being in state: ".concat(EnumUtil.nameOf(camera.state)), null);
                        break;
                }
                // Whatever branch ran, the caller's completer is tied to the shared release future
                // and completes when that future does.
                Futures.propagate(true, releaseFuture, completer, CameraExecutors.directExecutor());
                return;
            }
            // The surface is released first, then the texture that backs it.
            case 27:
                ((Surface) this.target).release();
                ((SurfaceTexture) this.argument).release();
                return;
            case 28: {
                List list = (List) this.target;
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                ConstraintTracker tracker = (ConstraintTracker) this.argument;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // Each listener receives the tracker's currentState, read again for every listener
                // as the loop reaches it.
                for (ConstraintListener listener : (List<ConstraintListener>) list) {
                    listener.onConstraintChanged(tracker.currentState);
                }
                return;
            }
            default: {
                WorkForegroundRunnable foregroundRunnable = (WorkForegroundRunnable) this.target;
                SettableFuture foregroundFuture = (SettableFuture) this.argument;
                // If the worker future holds a Cancellation, the foreground future is cancelled
                // too. Otherwise it follows the worker's own foreground-info future.
                if (!(foregroundRunnable.future.value instanceof Cancellation)) {
                    foregroundFuture.setFuture(foregroundRunnable.worker.getForegroundInfoAsync());
                    return;
                } else {
                    foregroundFuture.cancel(true);
                    return;
                }
            }
        }
    }
}
