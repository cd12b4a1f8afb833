package core;

/**
 * What a host refreshes when it flushes.
 */
public interface Controller {
    /**
     * Runs each time the host that holds this controller flushes.
     */
    void refresh();
}
