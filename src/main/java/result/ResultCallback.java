package result;

/** Receives the result of a launched activity or permission request. */
public interface ResultCallback {
    /**
     * Called with the result of the launch or request it was registered for.
     */
    void onActivityResult(Object result);
}
