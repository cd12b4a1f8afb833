package entries;

/**
 * A cached value under its key.
 */
public final class Entry {

    /**
     * Both fields are final; a changed value needs a new entry.
     */
    public final Object key;
    public final Object value;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
