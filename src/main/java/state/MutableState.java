package state;

/**
 * A value holder that keeps its old value when the policy finds the new one equivalent.
 */
public final class MutableState {
    public final EqualityPolicy policy;
    private Object value;

    public MutableState(Object value, EqualityPolicy policy) {
        this.value = value;
        this.policy = policy;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        // An equivalent value leaves the old object in place, so its identity is kept.
        if (!policy.equivalent(value, newValue)) {
            value = newValue;
        }
    }
}
