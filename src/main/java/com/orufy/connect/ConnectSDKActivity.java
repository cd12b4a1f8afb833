package com.orufy.connect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultLauncher;

import app.connect.web.ActionBridge;
import app.connect.web.ConnectChromeClient;
import app.connect.web.GeoDenyOrBackAction;
import app.connect.web.GeoPermissionResult;
import app.connect.web.JsEvaluator;

import location.GeoLocationUtil;

import util.WebViewWrapper;

/**
 * Shows a connect page in a WebView. Started (or re-entered, singleTop) with the extras "action" and
 * "url": BACK goes back or finishes, OPEN_IN_CUSTOM_TAB opens the url in a browser tab, a plain url loads here.
 */
public final class ConnectSDKActivity extends Activity {
    /**
     * Static so that evaluateJs can reach it. onDestroy clears it only in the activity that owns
     * it.
     */
    public static WebView webView;

    public long permissionDeniedAt;
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public GeoLocationUtil geoLocationUtil;
    public ActivityResultLauncher permissionLauncher;
    public ValueCallback filePathCallback;
    public c.i fileChooserLauncher;

    /** Runs a script in the connect WebView; callable from any thread. */
    public static void evaluateJs(String jsCodeString) {
        // Posted to the main looper because WebView calls must run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new JsEvaluator(jsCodeString, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionLauncher = c.i.permissions(this, new GeoPermissionResult(this, 0));
        // The settings screen gives no result worth reading: mode 1 re-checks the state when it closes.
        c.i settingsLauncher = new c.i(this, input -> new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                (code, data) -> code, new GeoPermissionResult(this, 1));
        geoLocationUtil = new GeoLocationUtil(this, new WebViewWrapper(settingsLauncher), new GeoDenyOrBackAction(this, 0));
        // The pick becomes a one-Uri array, or null on cancel or when no data came back.
        // deliverFiles hands it on.
        fileChooserLauncher = new c.i(this,
                type -> new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) type),
                (code, data) -> code == RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null,
                this::deliverFiles);

        WebView view = new WebView(this);
        view.getSettings().setJavaScriptEnabled(true);
        // Links stay in this WebView, so BACK has a history to go back in.
        view.setWebViewClient(new WebViewClient());
        view.setWebChromeClient(new ConnectChromeClient(this, 0));
        // The starting intent's "restartOnBack" extra, where given, says whether BACK restarts the app;
        // without it null keeps BACK inside this activity.
        Intent start = getIntent();
        Boolean restartOnBack = start.hasExtra("restartOnBack") ? start.getBooleanExtra("restartOnBack", false) : null;
        view.addJavascriptInterface(new ActionBridge(this, restartOnBack), "ConnectBridge");
        setContentView(view);
        // Published once the view is set as content, and before handleIntent may load a url into
        // it.
        webView = view;
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest launch of this singleTop activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getStringExtra("action");
        String url = intent.getStringExtra("url");
        if ("BACK".equals(action)) {
            new GeoDenyOrBackAction(this, 1).invoke();
        } else if ("OPEN_IN_CUSTOM_TAB".equals(action) && url != null) {
            // A custom-tab request is a VIEW intent carrying the (empty) session extra.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            view.putExtras(session);
            // When no app can show the tab, the url loads in this WebView instead.
            try {
                startActivity(view);
            } catch (ActivityNotFoundException e) {
                webView.loadUrl(url);
            }
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }

    // Hands the chooser's pick (null on cancel) to the page's callback; a callback answers once.
    private void deliverFiles(Object uris) {
        ValueCallback callback = filePathCallback;
        filePathCallback = null;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as a BACK intent.
        new GeoDenyOrBackAction(this, 1).invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework default runs only when c.i.dispatchResult does not take the result.
        if (!c.i.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework default runs only when c.i.dispatchPermissions does not take the answer.
        if (!c.i.dispatchPermissions(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The static WebView must not outlive its activity; evaluations then do nothing.
        if (webView != null && webView.getContext() == this) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
