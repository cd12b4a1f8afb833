package app.camera;

/**
 * A session waiting in ResultDispatcher's own set.
 */
public final class Pending {
}
