package impl;

import capture.Session;

/**
 * Work run for each capture session.
 */
public abstract class Task {
    /**
     * Called with each capture session the task runs for.
     */
    public abstract void handle(Session session);
}
