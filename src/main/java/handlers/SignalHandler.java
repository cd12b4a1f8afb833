package handlers;

/**
 * Marks a callback object; it asks for no method.
 */
public interface SignalHandler {
}
