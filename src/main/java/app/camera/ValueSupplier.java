/*
 * Produces one value from a capture session; the value's type is left to the implementation.
 */
package app.camera;

import capture.Session;

public interface ValueSupplier {
    Object create(Session session);
}
