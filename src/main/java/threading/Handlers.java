/*
 * Builds a new Handler bound to the main thread's looper on each call.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handlers.
 */
public final class Handlers {
    private Handlers() {
    }

    public static Handler mainThread() {
        return new Handler(Looper.getMainLooper());
    }
}
