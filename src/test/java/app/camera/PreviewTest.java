package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.C_2;

import adapters.MultiAdapter;
import camera2.*;
import cameraimpl.*;
import concurrent.ListenableFuture;
import executor.DirectExecutor;
import functions.Callback1;
import futures.Futures;
import observable.LiveDataSource;
import preview.*;
import runtime.ValueState;
import shared.CaptureResultData;
import vision.util.FutureAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.util.*;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final DirectExecutor direct = DirectExecutor.INSTANCE;
    private final CameraControlImpl control = new CameraControlImpl(direct);
    private final LiveDataSource cameraState = new LiveDataSource();
    private final CameraInfoImpl info = new CameraInfoImpl(control, cameraState);
    private final TextureViewImpl texture = new TextureViewImpl();
    private final PreviewStreamStateObserver observer = new PreviewStreamStateObserver(info, new C_2(), texture);

    private void post(CameraInternalState state) {
        cameraState.postValue(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void streamStateFollowsTheCamera() {
        cameraState.addObserver(direct, observer);
        post(CameraInternalState.OPEN);
        post(CameraInternalState.OPENING); // no second flow
        assertEquals(1, control.captureCallbacks.callbacks.size());
        control.captureCallbacks.onCaptureCompleted(new CaptureResultData());
        assertEquals(StreamState.IDLE, observer.streamState);
        texture.onSurfaceTextureUpdated();
        assertEquals(StreamState.STREAMING, observer.streamState);
        assertNull(observer.flowFuture);

        post(CameraInternalState.CLOSING);
        post(CameraInternalState.OPEN);
        Future flow = (Future) observer.flowFuture;
        post(CameraInternalState.RELEASED);
        assertTrue(flow.isCancelled());
        assertEquals(StreamState.IDLE, observer.streamState);
        assertTrue(control.captureCallbacks.callbacks.isEmpty());

        ActiveObserver wrapper = new ActiveObserver(direct, new PreviewStreamStateObserver(info, new C_2(), null));
        cameraState.liveData.observeForever(wrapper);
        new DispatchRunnable(cameraState, 8, wrapper).run();
        post(CameraInternalState.OPEN);
        wrapper.active.set(false);
        wrapper.z(new ObservableResult(CameraInternalState.OPEN));
        assertFalse(wrapper.observer.hasStartedPreviewStreamFlow);

        List<Object> got = new ArrayList<>();
        Callback1 callback = got::add;
        ValueState state = () -> callback;
        C_2 live = new C_2();
        live.observeForever(new MultiCallback(7, state));
        live.setValue("a");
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
        new DispatchRunnable(impl, 11, first).run();
        SurfaceRequest next = new SurfaceRequest(new Size(320, 240));
        new DispatchRunnable(impl, 11, next).run();
        assertTrue(first.willNotProvide);
        assertArrayEquals(new int[] {320, 240}, fixed);
        holder.emitSurfaceChanged(0, 320, 240);
        assertTrue(next.provided);

        observer.streamState = StreamState.STREAMING;
        texture.onSurfaceRequested(next, new SharedCallback(observer, info, new ArrayList()));
        texture.onRequestFinished(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, texture.surfaceRequest);
        assertEquals(StreamState.IDLE, observer.streamState);
        observer.streamState = StreamState.STREAMING;
        texture.onRequestFinished(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(texture.surfaceRequest);
        assertEquals(StreamState.STREAMING, observer.streamState); // the listener ran once

        Surface surface = new Surface(new SurfaceTexture(0));
        texture.releaseSurfaceWhenDone(surface, new SurfaceTexture(0), Futures.immediateFuture(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(surface.isValid());
    }

    @Test
    public void completersOfKinds6And8() {
        ListenableFuture frame = texture.waitForNextFrame();
        FutureAdapter.getFuture(new MultiCallback(6, frame)).cancel(true);
        assertFalse(frame.isCancelled());
        ListenableFuture follower = FutureAdapter.getFuture(new MultiCallback(6, frame));
        texture.onSurfaceTextureUpdated();
        assertTrue(follower.isDone());
    }
}
