/*
 * Returns the single shared DirectExecutor instance.
 */
package vision.util;

import executor.DirectExecutor;

public final class CameraExecutors {
    public static DirectExecutor directExecutor() {
        return DirectExecutor.INSTANCE;
    }
}
