package vision.util;

import java.util.Iterator;
import java.util.Map;

/**
 * Values of an entry iterator. remove() goes to that iterator, so its refusal reaches the caller.
 */
public final class ValueIterator implements Iterator {
    public final Iterator entries;

    public ValueIterator(Iterator entryIterator) {
        this.entries = entryIterator;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        // Each call advances the entry iterator by one entry and yields only its value.
        return ((Map.Entry) entries.next()).getValue();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
