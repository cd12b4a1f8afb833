package app.bridge;

import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Serializer of a Page, an object with no elements: every decode gives the one shared Page.
 */
public final class PageSerializer {
    /**
     * The string is the serial name. Every decode returns this one instance.
     */
    public static final ObjectSerializer<Page> INSTANCE = new ObjectSerializer<>("com.web2native.Page", new Page());
}
