package activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Runs the activity's back action, whether back arrives through onBackPressed or, on API 33 and
 * later, through the platform's back-invoked dispatcher.
 */
public final class BackDispatcher {
    private final Runnable onBack;

    public BackDispatcher(Runnable onBack) {
        this.onBack = onBack;
    }

    public void onBackPressed() {
        onBack.run();
    }

    public void attach(OnBackInvokedDispatcher invoker) {
        // Both paths end in onBackPressed, so the back action is the same Runnable whichever way
        // back arrives.
        OnBackInvokedCallback callback = this::onBackPressed;
        invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }
}
