package store;

import capture.Session;

/**
 * The result a session left in a registry.
 */
public final class Entry {
    /**
     * The session that left this result.
     */
    public final Session session;

    public Entry(Session session) {
        this.session = session;
    }
}
