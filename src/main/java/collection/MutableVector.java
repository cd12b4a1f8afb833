package collection;

/**
 * A growable array: the first size slots of content are in use.
 */
public final class MutableVector {
    public Object[] content = new Object[16];
    public int size;

    // Kotlin callers (TaggedHolder's NodeVector) name the array "items".
    public Object[] getItems() {
        return content;
    }

    /**
     * Replaces the array without changing size, so the first size slots of the new array must be
     * valid.
     */
    public void setItems(Object[] items) {
        content = items;
    }
}
