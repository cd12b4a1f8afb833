/*
 * Throws IllegalStateException with the given message when a condition is false.
 */
package vision.util;

public final class Checks {
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
