package app.bridge;

/**
 * A page of the no-internet screen; the tree names no field of it, so it carries none.
 */
public final class Page {
}
