/*
 * Concatenates three strings in order; a null part becomes "null".
 */
package text;

public final class TextConcat {

    private TextConcat() {
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
