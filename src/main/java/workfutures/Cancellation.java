package workfutures;

// What a cancelled SettableFuture holds as its value.
public final class Cancellation {
    /**
     * True when cancel was asked to interrupt the running work.
     */
    public final boolean wasInterrupted;

    public Cancellation(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }
}
