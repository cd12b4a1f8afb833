package workers;

// Log tag of the constraint tracking worker.
public final class WorkerTags {
    /**
     * At 22 characters, this fits the 23-character tag limit of older Android releases.
     */
    public static final String TAG = "WM-ConstraintTrkngWrkr";
}
