/*
 * Concatenates two strings.
 */
package camera;

public final class Joiner {

    private Joiner() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
