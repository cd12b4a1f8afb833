package collect;

import java.util.Objects;

/**
 * Open hash table of a compact map. The table maps a bucket to an entry index + 1 (0 = empty);
 * each entry word keeps its hash bits above the mask and the next index + 1 in its chain below it.
 */
public final class HashTables {
    private HashTables() {
    }

    // Spreads the hash code so that a small mask still sees its high bits.
    public static int hash(Object key) {
        int h = key == null ? 0 : key.hashCode();
        // Multiplies, rotates left by 15 and multiplies again. A null key hashes to 0 and stays 0.
        return 0x1b873593 * Integer.rotateLeft(h * 0xcc9e2d51, 15);
    }

    // Unlinks the entry of this key (and value, when values is not null) from its chain and gives
    // its index, or -1 when none matched. The arrays themselves are left for the caller to compact.
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int[] buckets = (int[]) table;
        int hash = hash(key);
        int bucket = hash & mask;
        int previous = -1;
        for (int next = buckets[bucket]; next != 0; ) {
            int index = next - 1;
            int entry = entries[index];
            // The stored hash bits above the mask are compared first, so equals runs only on
            // likely matches.
            if ((entry & ~mask) == (hash & ~mask) && Objects.equals(key, keys[index])
                    && (values == null || Objects.equals(value, values[index]))) {
                // The head of a chain is unlinked through its bucket. A later entry is unlinked
                // through its predecessor's next bits, which keeps that predecessor's hash bits.
                if (previous == -1) {
                    buckets[bucket] = entry & mask;
                } else {
                    entries[previous] = (entries[previous] & ~mask) | (entry & mask);
                }
                return index;
            }
            previous = index;
            // The low bits hold the next index + 1, and 0 ends the chain.
            next = entry & mask;
        }
        return -1;
    }
}
