package app.camera;

/**
 * Names of the int-coded camera state types: 1 + the ordinal, 0 for none.
 */
public final class CameraEnums {
    private static final String[] TYPE_NAMES = {"PENDING_OPEN", "OPENING", "OPEN", "CLOSING", "CLOSED"};

    private CameraEnums() {
    }

    public static String typeName(int type) {
        // Type 0 gives "null". For example, type 3 gives "OPEN". A type below 0 or above 5 throws
        // ArrayIndexOutOfBoundsException.
        return type == 0 ? "null" : TYPE_NAMES[type - 1];
    }
}
