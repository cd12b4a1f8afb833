package state;

import java.util.Objects;

/**
 * Decides when a new state value counts as the same as the old one.
 */
public final class EqualityPolicy {
    // Values equal by equals() are the same.
    public static final EqualityPolicy STRUCTURAL = new EqualityPolicy();

    public boolean equivalent(Object a, Object b) {
        // Null equals null, and null never equals a non-null value.
        return Objects.equals(a, b);
    }
}
