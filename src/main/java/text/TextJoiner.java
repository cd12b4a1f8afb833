package text;

/**
 * Releases an item taken from a pending queue.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    // The item may be null when the queue was empty.
    public static void close(Object item) {
        // Null and non-closeable items are ignored. A failed close is rethrown as an unchecked
        // exception.
        if (item instanceof AutoCloseable) {
            try {
                ((AutoCloseable) item).close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
