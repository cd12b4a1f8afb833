package app.bridge;

/**
 * The no-internet screen's action buttons are Actions (a url and a button), so their serializer is ActionSerializer.
 */
public final class ActionButtonSerializer {
    /**
     * This is the very same object as ActionSerializer.INSTANCE.
     */
    public static final ActionSerializer INSTANCE = ActionSerializer.INSTANCE;
}
