// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker: runs a delegate worker and reports Retry when its constraint went unmet.
package androidx.work.impl.workers;

import app.camera.DispatchRunnable;
import concurrent.ListenableFuture;
import constraints.ConstraintListener;
import work.ListenableWorker;
import workfutures.SettableFuture;

public final class ConstraintTrackingWorker implements ListenableWorker, ConstraintListener {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final SettableFuture future = new SettableFuture();
    public final ListenableWorker delegate;

    public ConstraintTrackingWorker(ListenableWorker delegate) {
        this.delegate = delegate;
    }

    @Override
    public ListenableFuture startWork() {
        // Starts the delegate at once; the real worker checks its constraints first.
        ListenableFuture innerFuture = delegate.startWork();
        // When the delegate is done, kind 5 gives its result or Retry.
        innerFuture.addListener(new DispatchRunnable(this, 5, innerFuture), Runnable::run);
        return future;
    }

    @Override
    public ListenableFuture getForegroundInfoAsync() {
        return delegate.getForegroundInfoAsync();
    }

    // The tracked state is whether the constraint is met.
    @Override
    public void onConstraintChanged(Object state) {
        if (Boolean.FALSE.equals(state)) {
            synchronized (lock) {
                areConstraintsUnmet = true;
            }
        }
    }
}
