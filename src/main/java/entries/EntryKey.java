/*
 * Holds the id under which EntryCache stores and looks up an entry.
 */
package entries;

public final class EntryKey {

    public final Object id;

    public EntryKey(Object id) {
        this.id = id;
    }
}
