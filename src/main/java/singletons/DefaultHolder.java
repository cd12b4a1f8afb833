package singletons;

/**
 * The shared target of a MultiCallback made without arguments.
 */
public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private DefaultHolder() {
    }
}
