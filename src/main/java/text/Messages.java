package text;

public final class Messages {
    private Messages() {
    }

    // prefix + a + middle + b, e.g. "minLines 4 must be less than or equal to maxLines 2".
    public static String format(int a, int b, String prefix, String middle) {
        // No spaces are added, so prefix and middle must carry their own.
        return prefix + a + middle + b;
    }
}
