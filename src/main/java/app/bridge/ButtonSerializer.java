package app.bridge;

/**
 * Serializer of an ActionButton, an object with no elements.
 */
public final class ButtonSerializer {
    public static final EmptyObjectSerializer INSTANCE = new EmptyObjectSerializer("com.web2native.ActionButton", ActionButton::new);
}
