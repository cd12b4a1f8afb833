/*
 * Customizes WebView browser-chrome events, with mode choosing both which events get custom
 * handling and what type the callback object is cast to. Mode 0 casts it to ConnectSDKActivity for
 * geolocation prompts and file choosing, mode 1 to WebView for alerts, and mode 2 to
 * ExternalUrlsForLogin for closing popup windows. Events outside a mode's case fall back to the
 * default WebChromeClient behavior. Geolocation work leaves state on the activity (pending
 * callback, origin, last denial time) that result handlers read later. Popup closing clears the
 * static MainActivity popup fields.
 */
package app.connect.web;

import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.orufy.connect.ConnectSDKActivity;
import com.web2native.ExternalUrlsForLogin;
import com.web2native.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import location.GeoLocationUtil;

import util.LocationPermissions;

public final class ConnectChromeClient extends WebChromeClient {
    /**
     * Pairing a mode with a callback of another type fails with ClassCastException at the first
     * event that casts it.
     */
    public final int mode;
    public final KeyEvent.Callback callback;

    public ConnectChromeClient(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        switch (this.mode) {
            case 2:
                Intrinsics.checkNotNullParameter(window, "window");
                // The login screen's back handling runs after the default close, and then the
                // popup view is torn down.
                super.onCloseWindow(window);
                ((ExternalUrlsForLogin) this.callback).onBackPressed();
                // Hides the popup, clears the static reference and removes the popup it held.
                View view = MainActivity.popupView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    MainActivity.popupView = null;
                }
                ViewGroup viewGroup = MainActivity.popupContainer;
                if (viewGroup != null) {
                    // view is the local copy taken before the static field was cleared, so the
                    // container removes the same popup that was just hidden.
                    viewGroup.removeView(view);
                }
                Log.d("close", "Close the current window");
                return;
            default:
                super.onCloseWindow(window);
                return;
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 2:
                Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
                String message = consoleMessage.message();
                Intrinsics.checkNotNullExpressionValue(message, "message(...)");
                // This is a case-sensitive substring match, since the false argument turns off
                // case folding. When the message contains this text, the popup is closed and
                // removed the same way as in onCloseWindow.
                if (kotlin.text.StringsKt.contains(message, "Scripts may close only", false)) {
                    ((ExternalUrlsForLogin) this.callback).closeWindow();
                    View view = MainActivity.popupView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        MainActivity.popupView = null;
                    }
                    ViewGroup viewGroup = MainActivity.popupContainer;
                    if (viewGroup != null) {
                        viewGroup.removeView(view);
                    }
                }
                // The message still reaches the default handler whether or not it matched.
                return super.onConsoleMessage(consoleMessage);
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (this.mode) {
            case 0:
                ConnectSDKActivity activity = (ConnectSDKActivity) this.callback;
                // Prompts arriving right after a denied permission request are refused at once
                if (SystemClock.uptimeMillis() - activity.permissionDeniedAt < 1000) {
                    Intrinsics.checkNotNull(callback);
                    callback.invoke(origin, false, false);
                    return;
                } else if (LocationPermissions.hasLocationPermission(activity)) {
                    if (LocationPermissions.isLocationEnabled(activity)) {
                        Intrinsics.checkNotNull(callback);
                        // Permission is held and location is on, so access is granted for this
                        // request only, because retain is false.
                        callback.invoke(origin, true, false);
                        return;
                    }
                    // Location is off, so the callback and origin are parked on the activity where
                    // later location handling can answer the page.
                    activity.geolocationCallback = callback;
                    activity.geolocationOrigin = origin;
                    GeoLocationUtil geoLocationUtil = activity.geoLocationUtil;
                    if (geoLocationUtil != null) {
                        geoLocationUtil.requestEnableLocation();
                        return;
                    } else {
                        // geoLocationUtil must be set before a prompt arrives while location is
                        // off; otherwise this throws.
                        Intrinsics.throwUninitializedPropertyAccessException("geoLocationUtil");
                        throw null;
                    }
                } else if (LocationPermissions.hasLocationPermission(activity) && LocationPermissions.isLocationEnabled(activity)) {
                    return;
                } else {
                    // The callback and origin are stored before launching so the permission
                    // outcome can answer the page. Fine and coarse location are requested
                    // together.
                    activity.geolocationOrigin = origin;
                    activity.geolocationCallback = callback;
                    ActivityResultLauncher permissionLauncher = activity.permissionLauncher;
                    Intrinsics.checkNotNull(permissionLauncher);
                    permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                    return;
                }
            default:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
        }
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        switch (this.mode) {
            case 1:
                // The alert text is shown as a short toast prefixed with "message ". confirm()
                // releases the script waiting on alert(), and returning true tells WebView not to
                // show its own dialog.
                Toast.makeText(((WebView) this.callback).getContext(), "message " + message, Toast.LENGTH_SHORT).show();
                if (result != null) {
                    result.confirm();
                }
                return true;
            default:
                return super.onJsAlert(webView, url, message, result);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        switch (this.mode) {
            case 0:
                ConnectSDKActivity activity = (ConnectSDKActivity) this.callback;
                activity.filePathCallback = valueCallback;
                c.i fileChooserLauncher = activity.fileChooserLauncher;
                if (fileChooserLauncher != null) {
                    fileChooserLauncher.launch("*/*");
                }
                return true;
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }
}
