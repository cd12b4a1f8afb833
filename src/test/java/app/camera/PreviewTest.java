/*
 * Tests the preview stack with a direct executor, so callbacks run inline, and a LiveData-backed
 * camera state that is delivered by idling the main looper. The shared fields wire one camera
 * control and camera info into a stream-state observer that also watches the texture view
 * implementation; JUnit builds them fresh for each test. Other tests cover surface-request
 * hand-off in the view implementations, camera release and repository deinit, deferrable-surface
 * termination counts and the routing of capture callbacks.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import adapters.MultiAdapter;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.os.*;
import android.util.Size;
import android.view.*;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LiveData;
import camera2.*;
import cameraimpl.*;
import capture.CaptureFailure;
import concurrent.ListenableFuture;
import executor.DirectExecutor;
import functions.Callback1;
import futures.Futures;
import java.util.*;
import java.util.concurrent.Future;
import observable.LiveDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import preview.*;
import runtime.ValueState;
import shared.CaptureResultData;
import vision.util.FutureAdapter;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final DirectExecutor direct = DirectExecutor.INSTANCE;
    private final CameraControlImpl control = new CameraControlImpl(direct);
    private final LiveDataSource cameraState = new LiveDataSource();
    private final CameraInfoImpl info = new CameraInfoImpl(control, cameraState);
    private final TextureViewImpl texture = new TextureViewImpl();
    private final PreviewStreamStateObserver observer = new PreviewStreamStateObserver(info, new LiveData(), texture);

    private void post(CameraInternalState state) {
        cameraState.postValue(state);
        // postValue delivers on the main thread, so observers see the value only after idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void streamStateFollowsTheCamera() {
        cameraState.addObserver(direct, observer);
        post(CameraInternalState.OPEN);
        post(CameraInternalState.OPENING); // no second flow
        // The flow started by OPEN registered exactly one capture callback.
        assertEquals(1, control.captureCallbacks.callbacks.size());
        control.captureCallbacks.onCaptureCompleted(new CaptureResultData());
        // A completed capture moves the state to IDLE.
        assertEquals(StreamState.IDLE, observer.streamState);
        texture.onSurfaceTextureUpdated();
        // The first texture update marks STREAMING and ends the flow, clearing its future.
        assertEquals(StreamState.STREAMING, observer.streamState);
        assertNull(observer.flowFuture);

        post(CameraInternalState.CLOSING);
        post(CameraInternalState.OPEN);
        // Reopening after CLOSING starts a new flow, kept here to check that RELEASED cancels it.
        Future flow = (Future) observer.flowFuture;
        post(CameraInternalState.RELEASED);
        assertTrue(flow.isCancelled());
        assertEquals(StreamState.IDLE, observer.streamState);
        // Release also puts the state back to IDLE and unregisters the capture callback.
        assertTrue(control.captureCallbacks.callbacks.isEmpty());

        ActiveObserver wrapper = new ActiveObserver(direct, new PreviewStreamStateObserver(info, new LiveData(), null));
        cameraState.liveData.observeForever(wrapper);
        new DispatchRunnable(cameraState, 8, wrapper).run();
        post(CameraInternalState.OPEN);
        wrapper.active.set(false);
        wrapper.onChanged(new ObservableResult(CameraInternalState.OPEN));
        // With the wrapper set inactive, a change handed to it starts no flow on the observer it
        // wraps.
        assertFalse(wrapper.observer.hasStartedPreviewStreamFlow);

        List<Object> got = new ArrayList<>();
        Callback1 callback = got::add;
        ValueState state = () -> callback;
        LiveData live = new LiveData();
        live.observeForever(new MultiCallback(7, state));
        live.setValue("a");
        // MultiCallback kind 7 forwards each LiveData value to the callback the ValueState
        // supplies.
        assertEquals(List.of("a"), got);
    }

    @Test
    public void surfaceRequests() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PreviewView view = new PreviewView(activity);
        activity.setContentView(view);
        SurfaceRequest first = new SurfaceRequest(new Size(640, 480));
        ((MultiAdapter) view.getSurfaceProvider()).sendSurfaceRequest(first, direct);
        shadowOf(Looper.getMainLooper()).idle();
        // The request is handed over on the main looper, so the view's implementation holds it
        // only after idling.
        assertSame(first, view.implementation.surfaceRequestCallback.surfaceRequest);

        int[] fixed = new int[2];
        FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public void setFixedSize(int width, int height) {
                fixed[0] = width;
                fixed[1] = height;
            }
        };
        SurfaceViewImpl impl = new SurfaceViewImpl(new SurfaceView(activity) {
            @Override
            public SurfaceHolder getHolder() {
                return holder;
            }
        });
        // DispatchRunnable kind 11 gives a request to the SurfaceView implementation; the second
        // one replaces the first.
        new DispatchRunnable(impl, 11, first).run();
        SurfaceRequest next = new SurfaceRequest(new Size(320, 240));
        new DispatchRunnable(impl, 11, next).run();
        // The replaced request is told no surface will come, and the holder is resized to the new
        // request's 320 by 240.
        assertTrue(first.willNotProvide);
        assertArrayEquals(new int[] {320, 240}, fixed);
        holder.emitSurfaceChanged(0, 320, 240);
        // A surface change of the requested size provides the surface to the pending request.
        assertTrue(next.provided);

        observer.streamState = StreamState.STREAMING;
        texture.onSurfaceRequested(next, new SharedCallback(observer, info, new ArrayList()));
        // Finishing the stale first request keeps next as current, yet the shared callback runs
        // and sets IDLE.
        texture.onRequestFinished(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, texture.surfaceRequest);
        assertEquals(StreamState.IDLE, observer.streamState);
        observer.streamState = StreamState.STREAMING;
        texture.onRequestFinished(next);
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing the current request clears it; the callback already ran, so the state set
        // above stays.
        assertNull(texture.surfaceRequest);
        assertEquals(StreamState.STREAMING, observer.streamState); // the listener ran once

        Surface surface = new Surface(new SurfaceTexture(0));
        texture.releaseSurfaceWhenDone(surface, new SurfaceTexture(0), Futures.immediateFuture(null));
        shadowOf(Looper.getMainLooper()).idle();
        // With the given future already complete, the surface is released once the main looper
        // runs.
        assertFalse(surface.isValid());
    }

    @Test
    public void completersOfKinds6And8() {
        ListenableFuture frame = texture.waitForNextFrame();
        // Cancelling a future built on the frame future leaves the frame future running.
        FutureAdapter.getFuture(new MultiCallback(6, frame)).cancel(true);
        assertFalse(frame.isCancelled());
        ListenableFuture follower = FutureAdapter.getFuture(new MultiCallback(6, frame));
        texture.onSurfaceTextureUpdated();
        // A second follower completes when the next texture update completes the frame.
        assertTrue(follower.isDone());
    }

    private static CameraImpl camera(int state) {
        CameraImpl camera = new CameraImpl(DirectExecutor.INSTANCE);
        // Sets the state field directly so a test can start from any state without the open
        // sequence.
        camera.state = state;
        return camera;
    }

    @Test
    public void releaseCompletesWhenTheCameraHasClosed() throws Exception {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraImpl open = camera(CameraImpl.OPENING);
        // The shadow camera manager opens camera "0" and reports to the camera's state callback on
        // the main looper.
        manager.openCamera("0", open.stateCallback, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        ListenableFuture released = open.release();
        assertEquals(CameraImpl.RELEASING, open.state);
        // Releasing an open camera waits in RELEASING until the device reports closed.
        assertFalse(released.isDone());
        shadowOf(Looper.getMainLooper()).idle(); // the device reports it closed
        assertEquals(CameraImpl.RELEASED, open.state);
        assertTrue(released.isDone());

        CameraImpl idle = camera(CameraImpl.INITIALIZED);
        // A camera that never opened releases at once.
        assertTrue(idle.release().isDone());
        ListenableFuture shared = idle.userReleaseFuture;
        idle.release();
        // A repeated release reuses the one stored future.
        assertSame(shared, idle.userReleaseFuture);
        // Releasing an already released camera also gives a completed future.
        assertTrue(camera(CameraImpl.RELEASED).release().isDone());
    }

    @Test
    public void deinitCompletesWithTheLastCamera() {
        CameraRepository repository = new CameraRepository();
        CameraImpl opening = camera(CameraImpl.OPENING);
        repository.addCamera("0", camera(CameraImpl.INITIALIZED));
        repository.addCamera("1", opening);
        ListenableFuture deinit = repository.deinit();
        // Only the camera still opening must be waited for; the initialized one is not tracked.
        assertEquals(Set.of(opening), repository.releasingCameras);
        assertFalse(deinit.isDone());
        opening.stateCallback.onClosed(null);
        // The last releasing camera reporting closed completes deinit and clears the completer and
        // future.
        assertTrue(deinit.isDone());
        assertNull(repository.deinitCompleter);
        assertNull(repository.deinitFuture);
    }

    @Test
    public void surfaceTermination() {
        DeferrableSurface surface = new DeferrableSurface();
        // TOTAL_COUNT is static and shared across tests, so checks compare against a value read
        // here rather than a fixed number.
        int total = DeferrableSurface.TOTAL_COUNT.get();
        surface.incrementUseCount();
        surface.close();
        // Closing while still in use defers termination until the use count falls to zero.
        assertFalse(surface.terminationFuture.isDone());
        surface.decrementUseCount();
        // The last decrement terminates the surface and the count drops by one.
        assertEquals(total - 1, DeferrableSurface.TOTAL_COUNT.get());

        DeferrableSurface failed = new DeferrableSurface();
        failed.terminationCompleter.setException(new RuntimeException());
        Exception e = assertThrows(IllegalArgumentException.class, new DispatchRunnable(failed, 7, "")::run);
        // A failed termination surfaces through kind 7 as IllegalArgumentException whose message
        // gives the surface's closed flag and use count.
        assertTrue(e.getMessage().contains("[closed: false, use_count: 0]"));
        // Creating failed took the count from total - 1 to total, and its failed termination did
        // not lower it again.
        assertEquals(total, DeferrableSurface.TOTAL_COUNT.get());
    }

    @Test
    public void captureCallbacks() {
        List<Object> seen = new ArrayList<>();
        CaptureCallback callback = new CaptureCallback() {
            @Override
            public void onCaptureCompleted(CaptureResultData result) {
                seen.add(result);
            }

            @Override
            public void onCaptureFailed(CaptureFailure failure) {
                seen.add(failure);
            }
        };
        control.addSessionCaptureCallback(direct, callback);
        CaptureResultData result = new CaptureResultData();
        CaptureFailure failure = new CaptureFailure();
        control.captureCallbacks.onCaptureCompleted(result);
        control.captureCallbacks.onCaptureFailed(failure);
        assertEquals(List.of(result, failure), seen);
        control.removeSessionCaptureCallback(callback);
        // Removing the callback drops both it and its executor from the lists kept side by side.
        assertTrue(control.captureCallbacks.callbacks.isEmpty() && control.captureCallbacks.callbackExecutors.isEmpty());

        int[] calls = new int[2];
        // A listener returning true is done and removed: done returns true on its first call, more
        // always returns false.
        CaptureResultListener done = r -> ++calls[0] > 0;
        CaptureResultListener more = r -> ++calls[1] < 0;
        control.sessionCallback.addListener(done);
        control.sessionCallback.addListener(more);
        control.sessionCallback.onCaptureCompleted(null, null, null);
        control.sessionCallback.onCaptureCompleted(null, null, null);
        // done ran once, more twice, and only more stays registered.
        assertArrayEquals(new int[] {1, 2}, calls);
        assertEquals(Set.of(more), control.sessionCallback.resultListeners);
    }
}
