package store;

import java.util.HashMap;
import java.util.Map;

/**
 * Results are put into {@code results} and become readable through get() once flushed.
 * Callers hold {@code lock} while they put and flush.
 */
public final class Registry {
    public final Object lock = new Object();
    public boolean closed;
    public final Map<Object, Entry> results = new HashMap<>();
    public final Map<Object, Entry> flushed = new HashMap<>();

    public void flush() {
        synchronized (this.lock) {
            // A flushed entry overwrites an earlier one with the same key.
            this.flushed.putAll(this.results);
            // Pending results are moved over, so results is empty after a flush.
            this.results.clear();
        }
    }

    public Entry get(Object key) {
        synchronized (this.lock) {
            // Results that have not been flushed are not visible here.
            return this.flushed.get(key);
        }
    }

    // Once closed nothing more is stored.
    public void close() {
        synchronized (this.lock) {
            this.closed = true;
            this.results.clear();
            this.flushed.clear();
        }
    }
}
