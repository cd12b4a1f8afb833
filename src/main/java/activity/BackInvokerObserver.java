package activity;

import android.os.Build;

/**
 * Once the activity is created, connects its back dispatcher to the platform's back-invoked dispatcher.
 */
public final class BackInvokerObserver {
    private final BackDispatcher dispatcher;
    private final BackHandlingActivity activity;

    public BackInvokerObserver(BackDispatcher dispatcher, BackHandlingActivity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    public void onCreated() {
        // getOnBackInvokedDispatcher exists only from API 33. On older releases, back comes
        // through onBackPressed alone.
        if (Build.VERSION.SDK_INT >= 33) {
            dispatcher.attach(activity.getOnBackInvokedDispatcher());
        }
    }
}
