package entries;

/**
 * A lookup of keySource's id in cache. prepare must run before the lookup, under the cache's lock.
 */
public final class EntryRequest {

    /**
     * Only the constructor sets it, always to an EntryCache, whose monitor prepare requires.
     */
    public final Object cache;
    public final Object keySource;
    /**
     * Set by prepare and never reset here.
     */
    public boolean prepared;
    public boolean forLookup;

    public EntryRequest(EntryCache cache, EntryKey keySource) {
        this.cache = cache;
        this.keySource = keySource;
    }

    public void prepare(boolean forLookup) {
        // The lock makes the prepared state visible to the thread that looks up next.
        if (!Thread.holdsLock(cache)) {
            throw new IllegalStateException("prepare needs the cache's lock");
        }
        this.forLookup = forLookup;
        this.prepared = true;
    }
}
