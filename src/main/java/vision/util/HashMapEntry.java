/*
 * Map.Entry over one slot of a CompactMap, remembering the key and the index where it was last
 * found. Reads and writes go to the map's delegate when one exists. Otherwise they first call
 * refreshIndex so the cached index still points at this key, then use the map's value array.
 */
package vision.util;

import java.util.Objects;

import java.util.Map;

public final class HashMapEntry extends BaseMapEntry {
    public final CompactMap owner;
    public final Object key;
    /**
     * Cached slot of the key; -1 means the key is no longer in the map.
     */
    public int index;

    public HashMapEntry(CompactMap hashMap, int i) {
        this.owner = hashMap;
        this.key = hashMap.keyArray[i];
        this.index = i;
    }

    // Re-locates the key when the map was modified since this entry was created.
    public final void refreshIndex() {
        int i = this.index;
        Object currentKey = this.key;
        CompactMap hashMap = this.owner;
        // The cached index is kept only while it is in range and its slot still holds this key;
        // otherwise indexOf searches again. If an earlier removal moved the key from slot 3 to
        // slot 1, keyArray[3] no longer matches and index becomes 1.
        if (i != -1 && i < hashMap.size() && Objects.equals(currentKey, hashMap.keyArray[this.index])) {
            return;
        }
        Object notFound = CompactMap.NOT_FOUND;
        this.index = hashMap.indexOf(currentKey);
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        CompactMap hashMap = this.owner;
        Map delegate = hashMap.delegateOrNull();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            return null;
        }
        return hashMap.valueArray[i];
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object value) {
        CompactMap hashMap = this.owner;
        Map delegate = hashMap.delegateOrNull();
        Object currentKey = this.key;
        if (delegate != null) {
            return delegate.put(currentKey, value);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            // After the key was removed, setting a value inserts it again and returns null, as if
            // there were no earlier mapping.
            hashMap.put(currentKey, value);
            return null;
        }
        Object[] values = hashMap.valueArray;
        Object oldValue = values[i];
        values[i] = value;
        return oldValue;
    }
}
