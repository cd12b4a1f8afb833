/*
 * Creates a mutable state holding a value under an equality policy.
 */
package state;

public final class States {
    private States() {
    }

    public static MutableState mutableStateOf(Object value, EqualityPolicy policy) {
        return new MutableState(value, policy);
    }
}
