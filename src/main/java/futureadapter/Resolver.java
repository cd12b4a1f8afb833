package futureadapter;

/**
 * Given the completer of a new future, arranges for it to be completed; returns a label for the future.
 */
public interface Resolver {
    /**
     * May throw any exception; the returned object labels the future.
     */
    Object attachCompleter(Completer completer) throws Exception;
}
