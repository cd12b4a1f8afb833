package fonts;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import app.camera.DispatchRunnable;

// Receives a font once it is loaded.
public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    // Hands the typeface over on the handler's thread, the main thread when handler is null (kind 21).
    public final void callbackSuccessAsync(Typeface typeface, Handler handler) {
        // Each call without a handler makes a new main-looper handler.
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        // Posting delivers later even when already on the target thread.
        target.post(new DispatchRunnable(this, 21, typeface));
    }
}
