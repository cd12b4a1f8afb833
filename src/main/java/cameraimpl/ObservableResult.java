package cameraimpl;

/**
 * One value posted by an observable, as its live data carries it.
 */
public final class ObservableResult {
    /**
     * Kept exactly as posted, and may be null.
     */
    public final Object value;

    public ObservableResult(Object value) {
        this.value = value;
    }
}
