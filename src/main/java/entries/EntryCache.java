package entries;

import java.util.HashMap;

/**
 * Entries by key id. Callers hold this object's monitor around prepare and lookup.
 */
public final class EntryCache {

    public final HashMap<Object, Entry> entries = new HashMap<>();

    /**
     * Null when nothing is stored under id, or it maps to null.
     */
    public Entry lookup(Object id) {
        return entries.get(id);
    }
}
