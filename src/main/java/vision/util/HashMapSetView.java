/*
 * Set view over a CompactMap, either as entries (kind 0) or keys (any other kind). Every operation
 * first asks the map for a delegate and forwards to it when present. Otherwise it works directly
 * on the map's key and value arrays, hash table and entry count. Both kinds share clear and size,
 * which act on the whole map.
 */
package vision.util;

import collect.HashTables;
import java.util.Objects;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class HashMapSetView extends AbstractSet {

    // 0: entry set view, otherwise key set view
    public final int kind;
    public final CompactMap owner;

    public HashMapSetView(CompactMap hashMap, int kind) {
        this.kind = kind;
        this.owner = hashMap;
    }

    @Override
    public final void clear() {
        // Clearing either view clears the whole map, since both views are backed by it.
        switch (this.kind) {
            case 0:
                this.owner.clear();
                return;
            default:
                this.owner.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                CompactMap hashMap = this.owner;
                Map delegate = hashMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().contains(element);
                }
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    int indexOfKey = hashMap.indexOf(entry.getKey());
                    // An entry counts as present only when its key is found and the stored value
                    // matches; Objects.equals lets null values match.
                    if (indexOfKey != -1 && Objects.equals(hashMap.valueArray[indexOfKey], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            default:
                return this.owner.containsKey(element);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                CompactMap hashMap = this.owner;
                Map delegate = hashMap.delegateOrNull();
                // CompactMapIterator kind 1 yields entries and kind 0 yields keys; MapValuesView
                // uses 2 for values.
                return delegate != null ? delegate.entrySet().iterator() : new CompactMapIterator(hashMap, 1);
            default:
                CompactMap hashMap2 = this.owner;
                Map delegate2 = hashMap2.delegateOrNull();
                return delegate2 != null ? delegate2.keySet().iterator() : new CompactMapIterator(hashMap2, 0);
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch (this.kind) {
            case 0:
                CompactMap hashMap = this.owner;
                Map delegate = hashMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().remove(element);
                }
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) element;
                // With no arrays allocated yet, the map is empty, so there is nothing to remove.
                if (hashMap.needsAllocArrays()) {
                    return false;
                }
                int mask = hashMap.hashTableMask();
                // The slot is removed only if both key and value match; -1 means no matching
                // entry, and the map stays unchanged.
                int index = HashTables.removeEntry(entry.getKey(), entry.getValue(), mask, hashMap.table, hashMap.entries, hashMap.keyArray, hashMap.valueArray);
                if (index == -1) {
                    return false;
                }
                // moveLastEntry runs while entryCount still counts the removed entry; the count
                // drops only after it returns.
                hashMap.moveLastEntry(index, mask);
                hashMap.entryCount--;
                // bumps the modification count kept in the upper metadata bits
                hashMap.metadata += 32;
                return true;
            default:
                CompactMap hashMap2 = this.owner;
                Map delegate2 = hashMap2.delegateOrNull();
                // For keys, removal succeeded exactly when removeHelper returns something other
                // than the NOT_FOUND sentinel.
                return delegate2 != null ? delegate2.keySet().remove(element) : hashMap2.removeHelper(element) != CompactMap.NOT_FOUND;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.owner.size();
            default:
                return this.owner.size();
        }
    }
}
