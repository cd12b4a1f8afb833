package app.bridge;

import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Serializer of an ActionButton, an object with no elements: every decode gives the one shared ActionButton.
 */
public final class ButtonSerializer {
    /**
     * The string is the serial name. Every decode returns this one instance.
     */
    public static final ObjectSerializer<ActionButton> INSTANCE = new ObjectSerializer<>("com.web2native.ActionButton", new ActionButton());
}
