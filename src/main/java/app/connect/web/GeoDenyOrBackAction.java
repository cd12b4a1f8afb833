/*
 * A no-argument action that returns Unit. Mode 0 answers the activity's pending geolocation
 * request with a refusal. Any other mode moves the shared static WebView one page back, or
 * finishes the activity when that WebView is null or has no history.
 */
package app.connect.web;

import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.orufy.connect.ConnectSDKActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GeoDenyOrBackAction extends Lambda implements Function0 {
    public final int mode;
    public final ConnectSDKActivity activity;

    public GeoDenyOrBackAction(ConnectSDKActivity connectSDKActivity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = connectSDKActivity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                ConnectSDKActivity owner = activity;
                GeolocationPermissions.Callback callback = owner.geolocationCallback;
                if (callback != null) {
                    // The refusal uses the origin stored when the prompt was parked, and retain
                    // false limits it to this request. Nothing happens if no prompt is pending.
                    callback.invoke(owner.geolocationOrigin, false, false);
                }
                return Unit.INSTANCE;
            default:
                WebView webView = ConnectSDKActivity.webView;
                if (webView == null || !webView.canGoBack()) {
                    activity.finish();
                } else {
                    WebView webView2 = ConnectSDKActivity.webView;
                    if (webView2 != null) {
                        webView2.goBack();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
