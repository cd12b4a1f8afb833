/*
 * A Runnable that runs its stored script in the shared static ConnectSDKActivity.webView and
 * discards the result by passing a null callback. All three modes do exactly the same thing.
 * Because WebView calls belong on the UI thread, it can be posted there. A null webView makes the
 * run a silent no-op.
 */
package app.connect.web;

import android.webkit.WebView;

import com.orufy.connect.ConnectSDKActivity;

import kotlin.jvm.internal.Intrinsics;

public final class JsEvaluator implements Runnable {
    public final int mode;
    public final String jsCode;

    public JsEvaluator(String jsCode, int mode) {
        this.mode = mode;
        this.jsCode = jsCode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // A null script is caught only here, when the runnable runs, not at construction.
                Intrinsics.checkNotNullParameter(jsCode, "$jsCodeString");
                WebView webView = ConnectSDKActivity.webView;
                if (webView != null) {
                    webView.evaluateJavascript(jsCode, null);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(jsCode, "$jsCodeString");
                WebView webView2 = ConnectSDKActivity.webView;
                if (webView2 != null) {
                    webView2.evaluateJavascript(jsCode, null);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(jsCode, "$jsCodeString");
                WebView webView3 = ConnectSDKActivity.webView;
                if (webView3 != null) {
                    webView3.evaluateJavascript(jsCode, null);
                    return;
                }
                return;
        }
    }
}
