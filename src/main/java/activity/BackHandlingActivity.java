package activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.camera.DispatchRunnable;

/**
 * An Activity whose back action goes through a BackDispatcher; by default back finishes it.
 */
public class BackHandlingActivity extends Activity {
    // Read by DispatchRunnable kind 16 before it wires the dispatcher; it is never used.
    public static final int INIT_MARKER = 0;

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    /**
     * By default, back finishes the activity. onBackPressed and the API 33 callback both lead
     * here.
     */
    public final BackDispatcher backDispatcher = new BackDispatcher(this::finish);

    public BackHandlingActivity() {
        // Wired on the main thread once construction is over (DispatchRunnable kind 16).
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 16, backDispatcher));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers added before this call are told here. Any observer added later is told at once
        // by addObserver.
        lifecycleRegistry.markCreated();
    }

    @Override
    public void onBackPressed() {
        // The legacy back path goes through the same dispatcher as the platform callback.
        backDispatcher.onBackPressed();
    }
}
