package camera2;

/**
 * Takes the result an activity returned.
 */
public interface ResultHandler {
    void handleResult(Object result);
}
