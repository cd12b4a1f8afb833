package descriptors;

/**
 * A named declaration (class, package, ...) inside the declaration that contains it.
 */
public interface Declaration {
    /**
     * Following getContainingDeclaration up to null gives the enclosing names of this one.
     */
    String getName();

    // null at the outermost declaration.
    Declaration getContainingDeclaration();
}
