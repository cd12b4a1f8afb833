package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import camera2.*;
import cameraimpl.*;
import capture.CaptureFailure;
import concurrent.ListenableFuture;
import executor.DirectExecutor;
import shared.CaptureResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CameraLifecycleTest {
    private static CameraImpl camera(int state) {
        CameraImpl camera = new CameraImpl(DirectExecutor.INSTANCE);
        camera.state = state;
        return camera;
    }

    @Test
    public void releaseCompletesWhenTheCameraHasClosed() throws Exception {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraImpl open = camera(CameraImpl.OPENING);
        manager.openCamera("0", open.stateCallback, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        ListenableFuture released = open.release();
        assertEquals(CameraImpl.RELEASING, open.state);
        assertFalse(released.isDone());
        shadowOf(Looper.getMainLooper()).idle(); // the device reports it closed
        assertEquals(CameraImpl.RELEASED, open.state);
        assertTrue(released.isDone());

        CameraImpl idle = camera(CameraImpl.INITIALIZED);
        assertTrue(idle.release().isDone());
        ListenableFuture shared = idle.userReleaseFuture;
        idle.release();
        assertSame(shared, idle.userReleaseFuture);
        assertTrue(camera(CameraImpl.RELEASED).release().isDone());
    }

    @Test
    public void deinitCompletesWithTheLastCamera() {
        CameraRepository repository = new CameraRepository();
        CameraImpl opening = camera(CameraImpl.OPENING);
        repository.addCamera("0", camera(CameraImpl.INITIALIZED));
        repository.addCamera("1", opening);
        ListenableFuture deinit = repository.deinit();
        assertEquals(Set.of(opening), repository.releasingCameras);
        assertFalse(deinit.isDone());
        opening.stateCallback.onClosed(null);
        assertTrue(deinit.isDone());
        assertNull(repository.deinitCompleter);
        assertNull(repository.deinitFuture);
    }

    @Test
    public void surfaceTermination() {
        DeferrableSurface surface = new DeferrableSurface();
        int total = DeferrableSurface.TOTAL_COUNT.get();
        surface.incrementUseCount();
        surface.close();
        assertFalse(surface.terminationFuture.isDone());
        surface.decrementUseCount();
        assertEquals(total - 1, DeferrableSurface.TOTAL_COUNT.get());

        DeferrableSurface failed = new DeferrableSurface();
        failed.terminationCompleter.setException(new RuntimeException());
        Exception e = assertThrows(IllegalArgumentException.class, new DispatchRunnable(failed, 7, "")::run);
        assertTrue(e.getMessage().contains("[closed: false, use_count: 0]"));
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
        CameraControlImpl control = new CameraControlImpl(DirectExecutor.INSTANCE);
        control.addSessionCaptureCallback(DirectExecutor.INSTANCE, callback);
        CaptureResultData result = new CaptureResultData();
        CaptureFailure failure = new CaptureFailure();
        control.captureCallbacks.onCaptureCompleted(result);
        control.captureCallbacks.onCaptureFailed(failure);
        assertEquals(List.of(result, failure), seen);
        control.removeSessionCaptureCallback(callback);
        assertTrue(control.captureCallbacks.callbacks.isEmpty() && control.captureCallbacks.callbackExecutors.isEmpty());

        int[] calls = new int[2];
        CaptureResultListener done = r -> ++calls[0] > 0;
        CaptureResultListener more = r -> ++calls[1] < 0;
        control.sessionCallback.addListener(done);
        control.sessionCallback.addListener(more);
        control.sessionCallback.onCaptureCompleted(null, null, null);
        control.sessionCallback.onCaptureCompleted(null, null, null);
        assertArrayEquals(new int[] {1, 2}, calls);
        assertEquals(Set.of(more), control.sessionCallback.resultListeners);
    }
}
