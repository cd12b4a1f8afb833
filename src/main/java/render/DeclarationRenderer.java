package render;

import descriptors.Declaration;

/**
 * Renders a declaration as its fully qualified name: the names from the outermost declaration in,
 * joined with dots, skipping empty names (the root package).
 */
public final class DeclarationRenderer {
    public static final DeclarationRenderer FQ_NAMES = new DeclarationRenderer();

    public String render(Declaration declaration) {
        String name = declaration.getName();
        Declaration container = declaration.getContainingDeclaration();
        // Recurses once per level of nesting.
        String outer = container == null ? "" : render(container);
        // For example, package a.b and class C give a.b.C, while a class in the root package gives
        // just C.
        return outer.isEmpty() ? name : name.isEmpty() ? outer : outer + "." + name;
    }
}
