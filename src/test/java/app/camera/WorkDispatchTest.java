/*
 * Tests work-running classes with fake workers whose futures the test completes by hand, so each
 * step of a run can be held and checked. Executors are direct, the main looper, or the queue
 * field, which keeps tasks until drain runs them in order; tests drain between steps to release
 * one stage at a time. Covered are the constraint worker, the wrapper's foreground-info-then-work
 * order, timeouts, tracker notification, a serial executor, a delayed profile task and a font
 * callback.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Typeface;
import android.os.*;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import appcompat.SerialExecutor;
import concurrent.ListenableFuture;
import fonts.FontCallback;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import trackers.ConstraintTracker;
import work.*;
import workfutures.SettableFuture;
import workimpl.*;
import workscheduling.WorkTimeoutTracker;

@RunWith(RobolectricTestRunner.class)
public class WorkDispatchTest {
    static final class Worker implements ListenableWorker {
        /**
         * Completing these by hand decides when the work finishes and when foreground info
         * arrives.
         */
        final SettableFuture work = new SettableFuture();
        final SettableFuture info = new SettableFuture();
        /**
         * Counters show whether and how often the wrapper asked for info or started work.
         */
        int infoAsked;
        int started;

        public ListenableFuture startWork() {
            started++;
            return work;
        }

        public ListenableFuture getForegroundInfoAsync() {
            infoAsked++;
            return info;
        }
    }

    // Holds tasks until the test runs them, one by one.
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    void drain() {
        while (!queue.isEmpty()) {
            // Tasks added while draining run too, since the loop checks the queue again.
            queue.poll().run();
        }
    }

    @Test
    public void constraintWorkerFollowsInnerWorkOrRetries() throws Exception {
        ConstraintTrackingWorker met = new ConstraintTrackingWorker(new Worker());
        ListenableFuture result = met.startWork();
        ((Worker) met.delegate).work.set("done");
        // With no tracker involved, the outer result follows the inner work.
        assertEquals("done", result.get());

        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker(new Worker());
        ConstraintTracker tracker = new ConstraintTracker(Runnable::run, Boolean.TRUE);
        tracker.addListener(unmet);
        result = unmet.startWork();
        // The constraint turning false while work runs makes the outcome a retry, even though the
        // inner work then finishes.
        tracker.setState(Boolean.FALSE);
        ((Worker) unmet.delegate).work.set("done");
        assertTrue(result.get() instanceof Retry);
    }

    @Test
    public void wrapperGetsForegroundInfoThenFollowsWork() throws Exception {
        Worker worker = new Worker();
        WorkerWrapper wrapper = new WorkerWrapper(worker, queue::add);
        wrapper.runWorker();
        drain();
        // Draining asked for foreground info, but work waits until that info arrives.
        assertEquals(0, worker.started);
        worker.info.set("info");
        drain();
        // Work starts on the drain after info arrives, and its result passes straight to the
        // wrapper's future.
        worker.work.set("ok");
        assertEquals(1, worker.started);
        assertEquals("ok", wrapper.workerResultFuture.get());
    }

    @Test
    public void cancelledResultSkipsForegroundInfoAndWork() {
        Worker worker = new Worker();
        WorkerWrapper wrapper = new WorkerWrapper(worker, queue::add);
        wrapper.runWorker();
        wrapper.workerResultFuture.cancel(true);
        drain();
        // Cancelled before the queued task runs, the wrapper neither asks for info nor starts
        // work.
        assertEquals(0, worker.infoAsked);
        assertEquals(0, worker.started);
    }

    @Test
    public void failedForegroundInfoFailsResult() {
        Worker worker = new Worker();
        WorkerWrapper wrapper = new WorkerWrapper(worker, queue::add);
        wrapper.runWorker();
        drain();
        worker.info.setException(new IllegalStateException("no info"));
        drain();
        ExecutionException e = assertThrows(ExecutionException.class, wrapper.workerResultFuture::get);
        // The info failure becomes the result's cause, and work never starts.
        assertEquals("no info", e.getCause().getMessage());
        assertEquals(0, worker.started);
    }

    @Test
    public void timeoutStopsTrackedWorkWithReason3() {
        WorkLauncher launcher = new WorkLauncher();
        WorkTimeoutTracker tracker = new WorkTimeoutTracker(launcher, new Handler(Looper.getMainLooper()), 1000);
        Worker worker = new Worker();
        WorkerWrapper wrapper = new WorkerWrapper(worker, Runnable::run);
        WorkToken token = new WorkToken("a");
        // Info is ready before start and the wrapper runs tasks directly, so work starts inside
        // startWork.
        worker.info.set(null);
        launcher.startWork(token, wrapper);
        tracker.track(token);
        WorkerWrapper other = new WorkerWrapper(new Worker(), Runnable::run);
        WorkToken otherToken = new WorkToken("b");
        launcher.startWork(otherToken, other);
        tracker.track(otherToken);
        // The second token is no longer tracked, so its timeout never fires.
        tracker.cancel(otherToken);

        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertFalse(wrapper.workerResultFuture.isCancelled());
        // At exactly 1000 ms the tracked work is stopped with reason 3 and its inner future
        // cancelled.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(3, wrapper.stopReason);
        assertTrue(worker.work.isCancelled());
        assertFalse(other.workerResultFuture.isDone());
    }

    @Test
    public void trackerTellsEveryListenerOnChangeOnly() {
        ConstraintTracker tracker = new ConstraintTracker(new Handler(Looper.getMainLooper())::post, Boolean.TRUE);
        ArrayList<Object> a = new ArrayList<>();
        ArrayList<Object> b = new ArrayList<>();
        tracker.addListener(a::add);
        tracker.addListener(b::add);
        tracker.setState(Boolean.FALSE);
        tracker.setState(Boolean.FALSE);
        // addListener tells a new listener the current value at once; the change is posted, and
        // the repeated FALSE is no change, so it sends nothing.
        assertEquals(1, a.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of(true, false), a);
        assertEquals(java.util.List.of(true, false), b);
    }

    @Test
    public void serialExecutorGoesOnAfterFailingTask() {
        SerialExecutor executor = new SerialExecutor(queue::add);
        ArrayList<String> ran = new ArrayList<>();
        executor.execute(() -> {
            throw new IllegalStateException("first");
        });
        executor.execute(() -> ran.add("second"));
        // The executor hands on one task at a time, so the second waits until the first has run.
        assertEquals(1, queue.size());
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> queue.poll().run());
        assertEquals("first", e.getMessage());
        // Though the first task threw, the second was still queued, and drain runs it.
        drain();
        assertEquals(java.util.List.of("second"), ran);
    }

    @Test
    public void profileTaskPostedFiveToSixSecondsAfterFirstFrame() {
        long start = SystemClock.uptimeMillis();
        new ProfileInstallerInitializer().create(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - start;
        assertTrue("delay " + delay, delay >= 5000 && delay < 6100);
    }

    @Test
    public void fontCallbackGetsTypefaceOnMainThread() {
        Typeface[] got = new Typeface[1];
        new FontCallback() {
            public void onFontRetrieved(Typeface typeface) {
                got[0] = typeface;
            }
        }.callbackSuccessAsync(Typeface.MONOSPACE, null);
        // Delivery is not direct: the typeface arrives only when the main looper runs.
        assertEquals(null, got[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Typeface.MONOSPACE, got[0]);
    }
}
