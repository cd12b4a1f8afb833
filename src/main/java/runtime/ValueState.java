package runtime;

/**
 * A state that holds one current value.
 */
public interface ValueState {
    /**
     * The value held now. A later call may return another one.
     */
    Object getValue();
}
