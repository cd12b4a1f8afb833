package app.bridge;

/**
 * A button of an action; the tree names no field of it, so it carries none.
 */
public final class ActionButton {
}
