package vision.util;

import collect.HashTables;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Hash map over dense key and value arrays: live entries sit at [0, size()), and a removal moves
 * the last entry into the hole. A bucket chain grown past MAX_CHAIN (colliding hash codes) moves
 * every entry into a LinkedHashMap delegate, which then serves all operations.
 */
public final class CompactMap extends AbstractMap {
    // What removeHelper gives for an absent key, so that a null value stays distinguishable.
    public static final Object NOT_FOUND = new Object();
    /**
     * A new key whose bucket already links this many entries switches the map to the delegate.
     */
    static final int MAX_CHAIN = 9;

    // int[] buckets (see collect.HashTables), the delegate Map, or null before the first put.
    public Object table;
    /**
     * Per slot: the hash bits above the mask, plus the next slot's index + 1 under the mask, where
     * 0 ends the chain.
     */
    public int[] entries;
    public Object[] keyArray;
    public Object[] valueArray;
    public int entryCount;
    // Low 5 bits: log2 of the table size; the bits above count modifications in steps of 32.
    public int metadata;

    public Map delegateOrNull() {
        return table instanceof Map ? (Map) table : null;
    }

    public boolean needsAllocArrays() {
        return table == null;
    }

    public int hashTableMask() {
        // For example, low bits of 3 give a table of 8 and a mask of 7.
        return (1 << (metadata & 31)) - 1;
    }

    @Override
    public int size() {
        Map delegate = delegateOrNull();
        return delegate != null ? delegate.size() : entryCount;
    }

    // Index of the key in the arrays, or -1.
    public int indexOf(Object key) {
        // Before the first put, or once delegated, the arrays hold nothing.
        if (!(table instanceof int[])) {
            return -1;
        }
        int hash = HashTables.hash(key);
        int mask = hashTableMask();
        // Buckets and links hold index + 1, so 0 marks an empty bucket or the end of a chain.
        for (int next = ((int[]) table)[hash & mask]; next != 0; ) {
            int index = next - 1;
            int entry = entries[index];
            // Comparing the stored high hash bits first skips most equals calls. With mask 3 and
            // hash 0b1101, the bucket is 1 and the stored bits are 0b1100.
            if ((entry & ~mask) == (hash & ~mask) && Objects.equals(key, keyArray[index])) {
                return index;
            }
            next = entry & mask;
        }
        return -1;
    }

    @Override
    public boolean containsKey(Object key) {
        Map delegate = delegateOrNull();
        return delegate != null ? delegate.containsKey(key) : indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        // A null value and an absent key both give null; containsKey tells them apart.
        return index == -1 ? null : valueArray[index];
    }

    @Override
    public Object put(Object key, Object value) {
        // The first put allocates four slots and four buckets, so the mask is 3.
        if (needsAllocArrays()) {
            entries = new int[4];
            keyArray = new Object[4];
            valueArray = new Object[4];
            setTable(new int[4]);
        }
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int index = indexOf(key);
        // Replacing a value does not bump the modification count, so open iterators stay valid.
        if (index != -1) {
            Object old = valueArray[index];
            valueArray[index] = value;
            return old;
        }
        int hash = HashTables.hash(key);
        int mask = hashTableMask();
        int chain = 0;
        // Counts the entries already linked in the new key's bucket.
        for (int next = ((int[]) table)[hash & mask]; next != 0; next = entries[next - 1] & mask) {
            chain++;
        }
        if (chain >= MAX_CHAIN) {
            // Once delegated, the map never returns to the arrays; clear() keeps the delegate.
            return moveToDelegate().put(key, value);
        }
        int newIndex = entryCount;
        if (newIndex == keyArray.length) {
            // The arrays double when full: 4, then 8, then 16.
            int capacity = newIndex * 2;
            entries = Arrays.copyOf(entries, capacity);
            keyArray = Arrays.copyOf(keyArray, capacity);
            valueArray = Arrays.copyOf(valueArray, capacity);
        }
        keyArray[newIndex] = key;
        valueArray[newIndex] = value;
        entryCount++;
        metadata += 32;
        // A next link holds index + 1 under the mask, so the table doubles before it would not fit.
        if (entryCount > mask) {
            // With mask 3, the fourth entry would need link 4, so the table grows to 8 and
            // setTable links every entry, the new one included.
            setTable(new int[(mask + 1) * 2]);
        } else {
            int[] buckets = (int[]) table;
            // Pushes the new entry onto the head of its bucket's chain.
            entries[newIndex] = (hash & ~mask) | buckets[hash & mask];
            buckets[hash & mask] = newIndex + 1;
        }
        return null;
    }

    // Installs a table of the given size and links every entry into it.
    private void setTable(int[] buckets) {
        int mask = buckets.length - 1;
        // Keeps the modification bits; for example, 8 buckets store 3 in the low bits.
        metadata = (metadata & ~31) | Integer.numberOfTrailingZeros(buckets.length);
        // Going from last to first leaves each chain in ascending slot order.
        for (int i = entryCount - 1; i >= 0; i--) {
            int hash = HashTables.hash(keyArray[i]);
            entries[i] = (hash & ~mask) | buckets[hash & mask];
            buckets[hash & mask] = i + 1;
        }
        table = buckets;
    }

    private Map moveToDelegate() {
        Map delegate = new LinkedHashMap();
        for (int i = 0; i < entryCount; i++) {
            // Entries enter the delegate in array order, which after removals is not insertion
            // order.
            delegate.put(keyArray[i], valueArray[i]);
        }
        table = delegate;
        entries = null;
        keyArray = null;
        valueArray = null;
        entryCount = 0;
        metadata += 32;
        return delegate;
    }

    // Moves entry size() - 1 into the unlinked slot dst and relinks it there.
    public void moveLastEntry(int dst, int mask) {
        // This still counts the removed entry, because entryCount drops only after this call. The
        // mask must be the current table's mask.
        int src = size() - 1;
        // When the removed entry was the last one, only its slot is cleared.
        if (dst < src) {
            Object key = keyArray[src];
            keyArray[dst] = key;
            valueArray[dst] = valueArray[src];
            entries[dst] = entries[src];
            int[] buckets = (int[]) table;
            int bucket = HashTables.hash(key) & mask;
            // Whichever link pointed at src + 1, bucket head or chain predecessor, now points at
            // dst + 1.
            if (buckets[bucket] == src + 1) {
                buckets[bucket] = dst + 1;
            } else {
                int i = buckets[bucket] - 1;
                while ((entries[i] & mask) != src + 1) {
                    i = (entries[i] & mask) - 1;
                }
                // The predecessor keeps its own hash bits.
                entries[i] = (entries[i] & ~mask) | (dst + 1);
            }
        }
        keyArray[src] = null;
        valueArray[src] = null;
        entries[src] = 0;
    }

    // Removes the key from the arrays; gives its value, or NOT_FOUND when absent.
    public Object removeHelper(Object key) {
        if (!(table instanceof int[])) {
            return NOT_FOUND;
        }
        int mask = hashTableMask();
        int index = HashTables.removeEntry(key, null, mask, table, entries, keyArray, null);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object old = valueArray[index];
        // Fills the hole before entryCount drops, keeping the live entries at [0, size()).
        moveLastEntry(index, mask);
        entryCount--;
        metadata += 32;
        return old;
    }

    @Override
    public Object remove(Object key) {
        Map delegate = delegateOrNull();
        if (delegate != null) {
            return delegate.remove(key);
        }
        Object old = removeHelper(key);
        // Here an absent key and a null value both give null.
        return old == NOT_FOUND ? null : old;
    }

    @Override
    public void clear() {
        // Nothing is allocated yet, so nothing changes and the modification count is not bumped.
        if (needsAllocArrays()) {
            return;
        }
        metadata += 32;
        Map delegate = delegateOrNull();
        if (delegate != null) {
            delegate.clear();
            return;
        }
        // Only the live range is cleared; the capacity and the table size stay as they were.
        Arrays.fill(keyArray, 0, entryCount, null);
        Arrays.fill(valueArray, 0, entryCount, null);
        Arrays.fill(entries, 0, entryCount, 0);
        // Every bucket is emptied, so no chain reaches the cleared slots.
        Arrays.fill((int[]) table, 0);
        entryCount = 0;
    }

    @Override
    public Set entrySet() {
        return new HashMapSetView(this, 0);
    }

    @Override
    public Set keySet() {
        return new HashMapSetView(this, 1);
    }

    @Override
    public Collection values() {
        return new MapValuesView(this);
    }
}
