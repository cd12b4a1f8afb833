package strings;

public final class TextJoiner {
    private TextJoiner() {
    }

    // An encoder needs an object to encode.
    public static void checkValue(Object value) {
        // Fails at once and names the argument before any encoding starts.
        if (value == null) {
            throw new NullPointerException("value");
        }
    }
}
