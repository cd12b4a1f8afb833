package constraints;

// Told each new state of a tracked constraint.
public interface ConstraintListener {
    /**
     * Called with the new state each time the tracked constraint changes.
     */
    void onConstraintChanged(Object state);
}
