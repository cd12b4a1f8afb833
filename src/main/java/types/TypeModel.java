package types;

import descriptors.Declaration;

/**
 * A type; its declaration is null for a type declared nowhere (e.g. an error type).
 */
public interface TypeModel {
    /**
     * Callers must handle null before reading the declaration.
     */
    Declaration getDeclaration();
}
