package profile;

import android.os.Handler;
import android.os.Looper;

// Handlers whose messages are not held back by sync barriers (API 28+).
public final class ProfileHandlers {
    public static Handler createAsync(Looper looper) {
        // Handler.createAsync exists only from API 28.
        return Handler.createAsync(looper);
    }
}
