package workfutures;

import concurrent.ListenableFuture;

import futures.FutureChain;

// A future completed by hand: set, setException, cancel, or setFuture to follow another future.
public final class SettableFuture extends FutureChain {
    // A Cancellation once cancelled, which the work code checks for; null otherwise.
    public volatile Object value;

    @Override
    public boolean set(Object result) {
        return super.set(result);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }

    @Override
    public boolean setFuture(ListenableFuture other) {
        return super.setFuture(other);
    }

    @Override
    protected void onComplete(boolean cancelled, boolean mayInterruptIfRunning) {
        // Only cancellation writes value; any other completion leaves it null.
        if (cancelled) {
            value = new Cancellation(mayInterruptIfRunning);
        }
    }
}
