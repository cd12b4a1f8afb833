package concurrent;

/**
 * Told the outcome of a future: its value, or why it failed or was cancelled.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    /**
     * Receives the cause. A cancelled future also ends here, never in onSuccess.
     */
    void onFailure(Throwable failure);
}
