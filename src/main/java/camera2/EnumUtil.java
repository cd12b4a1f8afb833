package camera2;

/**
 * Enums kept as ints: value = ordinal + 1, 0 = no value.
 */
public final class EnumUtil {
    // Names of CameraImpl's internal states, by ordinal.
    private static final String[] STATE_NAMES = {"INITIALIZED", "PENDING_OPEN", "OPENING", "OPENED", "CLOSING", "REOPENING", "RELEASING", "RELEASED"};

    public static boolean equal(int a, int b) {
        return a == b;
    }

    public static int ordinal(int value) {
        if (value == 0) {
            // 0 means no value and has no ordinal.
            throw new NullPointerException("ordinal() of a null enum value");
        }
        return value - 1;
    }

    public static String nameOf(int state) {
        // Example: CameraImpl.OPENED is 4, giving ordinal 3 and "OPENED". Values above 8 throw
        // ArrayIndexOutOfBoundsException.
        return STATE_NAMES[ordinal(state)];
    }
}
