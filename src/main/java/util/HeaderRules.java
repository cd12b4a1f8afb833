/*
 * Checks HTTP header names and values one char at a time. The first bad char throws
 * IllegalArgumentException, whose message gives that char's code and its position.
 */
package util;

/**
 * HTTP header checks: a name is non-empty printable ASCII, a value is tab or printable ASCII.
 */
public final class HeaderRules {

    private HeaderRules() {
    }

    public static void validateName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Space, control chars and anything from 127 up are refused, so "X Y" fails at index
            // 1.
            if (c <= ' ' || c >= 127) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    public static void validateValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Unlike names, values may hold space and tab. An empty value passes, and the message
            // names the header rather than the value.
            if (c != '\t' && (c < ' ' || c >= 127)) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value", (int) c, i, name));
            }
        }
    }
}
