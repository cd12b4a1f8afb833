package app.bridge;

/**
 * Serializer of a Page, an object with no elements.
 */
public final class PageSerializer {
    public static final EmptyObjectSerializer INSTANCE = new EmptyObjectSerializer("com.web2native.Page", Page::new);
}
