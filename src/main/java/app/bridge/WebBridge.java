package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import app.camera.DispatchRunnable;

import com.web2native.MainActivity;
import com.web2native.R;

import java.util.Calendar;
import java.util.Objects;

import kotlin.Unit;

import lottie.cache.TaggedHolder;

import org.json.JSONObject;

/**
 * The page's JavaScript bridge on MainActivity.webView. The page calls on a background thread, so
 * every call is posted to the main thread, where the page's host is checked first.
 */
public final class WebBridge {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Any WebViewActionRunnable kind above 8 is the "not allowed" reply.
    private static final int NOT_ALLOWED = 9;
    /**
     * All three pickers share this reply. It always goes to MainActivity.webView, not to reporter.
     */
    private static final ResultCallback reply = json -> {
        postResult(json);
        return Unit.INSTANCE;
    };

    // The page that the replies go to.
    public final WebView reporter;
    // Nothing in the tree fills it; only WebViewActionRunnable kinds 2-4 read it and nothing starts those.
    public Object tracker;
    // Holds the MainActivity: its window and the pickers' opener.
    public final TaggedHolder windowHolder;
    public final View overlayView;
    // The pickers' shared calendar: a picked date stays for a later time pick, and the other way round.
    public final Calendar calendar = Calendar.getInstance();
    public UiTimer timer;

    public WebBridge(TaggedHolder windowHolder, WebView reporter, View overlayView) {
        this.windowHolder = windowHolder;
        this.reporter = reporter;
        this.overlayView = overlayView;
    }

    /** Hands a reply to the page as a message event. */
    public static void postResult(JSONObject result) {
        // The JSON object is written into the script as a literal. The target origin "*" delivers
        // it whatever the page's origin.
        MainActivity.webView.evaluateJavascript("window.postMessage(" + result + ", \"*\")", null);
    }

    private void post(Runnable call) {
        // The host is checked when the call runs on the main thread, not when the page made it. So
        // a navigation in between is caught.
        mainHandler.post(() -> (allowed() ? call : new WebViewActionRunnable(this, NOT_ALLOWED)).run());
    }

    private static boolean allowed() {
        // A WebView with no URL yet counts as not allowed.
        String url = MainActivity.webView.getUrl();
        return url != null && isStartHost(MainActivity.context, Uri.parse(url));
    }

    // The start URL's host is the allow-list: of the bridge, and of the pages that stay in the WebView.
    public static boolean isStartHost(Context context, Uri url) {
        // Objects.equals also matches a host-less URL against a host-less start URL.
        return Objects.equals(url.getHost(), Uri.parse(context.getString(R.string.start_url)).getHost());
    }

    @JavascriptInterface
    public void openDatePicker() {
        // The picker writes into the shared calendar, so a later pick starts from this one.
        post(() -> windowHolder.openDatePicker(calendar, reply));
    }

    @JavascriptInterface
    public void openTimePicker() {
        post(() -> windowHolder.openTimePicker(calendar, reply));
    }

    @JavascriptInterface
    public void openDateTimePicker() {
        post(() -> windowHolder.openDateTimePicker(calendar, reply));
    }

    @JavascriptInterface
    public void keepScreenOn() {
        post(new WebViewActionRunnable(this, 5));
    }

    @JavascriptInterface
    public void allowSleep() {
        post(new WebViewActionRunnable(this, 6));
    }

    @JavascriptInterface
    public void hideOverlay() {
        post(new WebViewActionRunnable(this, 7));
    }

    @JavascriptInterface
    public void showOverlay() {
        post(new WebViewActionRunnable(this, 8));
    }

    @JavascriptInterface
    public void startTimer() {
        post(new WebViewRunnable(this, 0));
    }

    @JavascriptInterface
    public void stopTimer() {
        post(new WebViewRunnable(this, 1));
    }

    @JavascriptInterface
    public void setNavigationBarColor(String color) {
        // windowHolder.value is the MainActivity. Kind 15 applies the color.
        post(new DispatchRunnable(windowHolder.value, 15, color));
    }

    /** Shows the text as a banner at the top ("TOP") or the bottom of the screen. */
    @JavascriptInterface
    public void showBanner(String position, String text) {
        post(() -> {
            // This runs on the main thread, where views have to be created.
            Activity activity = (Activity) windowHolder.value;
            TextView banner = new TextView(activity);
            banner.setText(text);
            // Each call creates a new placer and banner view.
            new ViewPlacer(activity, position).place(banner);
        });
    }
}
