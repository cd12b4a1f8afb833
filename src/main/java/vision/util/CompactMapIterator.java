package vision.util;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the dense arrays of a CompactMap, giving keys (mode 0), entries (1) or values (2).
 */
public final class CompactMapIterator implements Iterator {
    public final CompactMap map;
    public final int mode;
    // The modification count (upper metadata bits) this iterator expects.
    int expectedMetadata;
    int current;
    int last = -1;

    public CompactMapIterator(CompactMap map, int mode) {
        this.map = map;
        this.mode = mode;
        // Snapshot of the modification count; any outside change afterwards fails the next call.
        this.expectedMetadata = map.metadata;
    }

    @Override
    public boolean hasNext() {
        // Reads the live size, so it follows removals made through this iterator.
        return current < map.size();
    }

    @Override
    public Object next() {
        checkUnmodified();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // last is kept for remove(); current is the next slot to read.
        last = current++;
        switch (mode) {
            case 0:
                return map.keyArray[last];
            case 1:
                return new HashMapEntry(map, last);
            // Mode 2, and any other value, gives values.
            default:
                return map.valueArray[last];
        }
    }

    @Override
    public void remove() {
        checkUnmodified();
        if (last < 0) {
            throw new IllegalStateException();
        }
        // The iterator's own removal bumps metadata by 32, and this keeps it in step.
        expectedMetadata += 32;
        map.remove(map.keyArray[last]);
        // The last entry moved into the freed slot, so it is read next.
        current--;
        // A second remove() without a next() in between is refused.
        last = -1;
    }

    private void checkUnmodified() {
        if (map.metadata != expectedMetadata) {
            throw new ConcurrentModificationException();
        }
    }
}
