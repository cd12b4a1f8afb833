/*
 * Argument checks that fail fast with a message chosen by the caller.
 */
package checks;

public final class Require {

    private Require() {
    }

    public static <T> T notNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
