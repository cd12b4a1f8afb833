package holders;

/**
 * Holds one value of a type its readers know.
 */
public final class ValueHolder {
    /**
     * Mutable and unsynchronized; readers cast it to the type they expect.
     */
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
