package util;

import androidx.activity.result.ActivityResultLauncher;

/**
 * What the enable-location dialog's confirm button hands its input to: the launcher that opens the
 * location settings for the WebView's page, whose result re-checks the pending prompt.
 */
public final class WebViewWrapper {
    public final ActivityResultLauncher launcher;

    public WebViewWrapper(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    public void handle(String input) {
        // The input is the launch argument; the outcome arrives at the launcher's registered
        // callback.
        launcher.launch(input);
    }
}
