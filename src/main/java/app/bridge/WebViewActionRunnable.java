/*
 * Runs one of several fixed actions on a WebBridge, chosen by the kind number given at
 * construction. Kinds 5 and 6 set and clear the keep-screen-on flag on the MainActivity window.
 * Kinds 7 and 8 hide and show the owner's overlay view, and any kind outside 0 to 8, negatives
 * included, posts a failure result through WebBridge.postResult. Kinds 0 to 4 end right after
 * their checks, throwing NullPointerException when a required owner field is missing.
 */
package app.bridge;

import android.view.View;
import android.view.WindowManager;

import com.web2native.MainActivity;

import lottie.cache.TaggedHolder;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public final class WebViewActionRunnable implements Runnable {
    public final int kind;
    public final WebBridge owner;

    public WebViewActionRunnable(WebBridge owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        JSONObject result;
        switch (kind) {
            case 0: {
                String url = MainActivity.webView.getUrl();
                // only checks that the reporter and the URL are present
                Objects.requireNonNull(owner.reporter);
                // Throws if the WebView has not loaded a page yet, because getUrl then returns
                // null.
                Intrinsics.checkNotNullParameter(url, "url");
                return;
            }

            case 1: {
                String url = MainActivity.webView.getUrl();
                // only checks that the reporter and the URL are present
                Objects.requireNonNull(owner.reporter);
                Intrinsics.checkNotNullParameter(url, "url");
                return;
            }

            case 2: {
                // Kinds 2, 3 and 4 behave the same way; each one throws NullPointerException if
                // the owner has no tracker.
                Objects.requireNonNull(owner.tracker);
                return;
            }

            case 3: {
                Objects.requireNonNull(owner.tracker);
                return;
            }

            case 4: {
                Objects.requireNonNull(owner.tracker);
                return;
            }

            case 5: {
                TaggedHolder windowHolder = owner.windowHolder;
                // A missing holder throws here, outside the try, so only failures on the window
                // itself are caught and printed.
                Objects.requireNonNull(windowHolder);
                // The holder's value must be a MainActivity; a ClassCastException is caught and
                // printed like any other failure.
                try {
                    ((MainActivity) windowHolder.value).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            case 6: {
                TaggedHolder windowHolder = owner.windowHolder;
                Objects.requireNonNull(windowHolder);
                try {
                    ((MainActivity) windowHolder.value).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            case 7: {
                View view = owner.overlayView;
                // With no overlay view set, the hide and show kinds do nothing.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                return;
            }

            case 8: {
                View view = owner.overlayView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return;
            }

            default: {
                // A missing reporter throws before anything is posted.
                Objects.requireNonNull(owner.reporter);
                result = new JSONObject();
                try {
                    result.put("isSuccess", false);
                    result.put("value", "Domain is not in whitelisted");
                    // The result goes through the static WebBridge.postResult, not through this
                    // owner.
                    WebBridge.postResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    // the string argument is not used
    public WebViewActionRunnable(WebBridge owner, String value, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
