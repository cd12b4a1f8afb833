package com.web2native;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.bridge.WebBridge;
import app.camera.CallbackDispatcher;
import app.camera.MultiCallback;
import app.connect.web.ConnectChromeClient;

import auth.AuthHandlerHolder;

import camera2.ResultHandler;

import java.util.ArrayList;

import lottie.cache.TaggedHolder;

import notifications.NotificationWatcher;

/**
 * Shows the start URL (the string resource start_url) in a WebView with the WebBridge JavaScript
 * interface, file upload and camera capture, popup windows and a polled notification badge.
 */
public final class MainActivity extends Activity {
    /**
     * These statics are shared with the chooser and capture callbacks, so each new activity resets
     * the pending ones in onCreate.
     */
    public static WebView webView;
    public static Context context;
    public static View notificationView;
    public static ViewGroup popupContainer;
    public static View popupView;
    public static ValueCallback<Uri[]> filePathCallback;
    public static String cameraPhotoPath;
    public static c.i cameraLauncher;

    private c.i contentLauncher;
    private c.i multipleContentLauncher;
    private c.i cameraPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new activity drops any chooser callback, photo path or popup left by an earlier one.
        context = this;
        filePathCallback = null;
        cameraPhotoPath = null;
        popupView = null;
        // A single pick gives one Uri, or null on cancel.
        contentLauncher = new c.i(this, type -> pickIntent((String) type),
                (code, data) -> code == RESULT_OK && data != null ? data.getData() : null,
                new CallbackDispatcher(3));
        // Several picks give a list, which may be empty, or null on cancel.
        multipleContentLauncher = new c.i(this, type -> pickIntent((String) type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true),
                (code, data) -> code == RESULT_OK && data != null ? pickedUris(data) : null,
                new CallbackDispatcher(5));
        // Kind 0 is CallbackDispatcher's default kind: granted opens the camera, denied answers the page.
        cameraPermissionLauncher = c.i.permissions(this, new CallbackDispatcher(0));
        // MultiCallback hands the capture result to a ResultHandler whatever its kind.
        cameraLauncher = new c.i(this, path -> captureIntent((String) path), (code, data) -> code == RESULT_OK,
                new MultiCallback(0, (ResultHandler) this::onCaptured));

        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new AuthHandlerHolder());
        webView.setWebChromeClient(new ChromeClient());
        // The page can show this cover over itself and hide it again through the bridge.
        View overlay = new View(this);
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setVisibility(View.GONE);
        popupContainer = new FrameLayout(this);
        // The badge dot; while it is shown the stored notifications are polled.
        notificationView = new View(this);
        notificationView.setBackgroundColor(Color.RED);
        // 12 dp in pixels. For example, density 2 gives a 24 px dot.
        int dot = (int) (12 * getResources().getDisplayMetrics().density);
        root.addView(webView);
        root.addView(overlay);
        root.addView(popupContainer);
        // Added last, so the dot draws above the page, the overlay and the popups.
        root.addView(notificationView, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.END));
        setContentView(root);

        webView.addJavascriptInterface(new WebBridge(new TaggedHolder(this), webView, overlay), "WebBridge");
        String startUrl = getString(R.string.start_url);
        webView.loadUrl(startUrl);
        new NotificationWatcher(this).watch(startUrl);
    }

    private static Intent pickIntent(String type) {
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
    }

    // Several picked files come as ClipData, a single one as the data Uri.
    private static ArrayList<Uri> pickedUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int k = 0; k < clip.getItemCount(); k++) {
                uris.add(clip.getItemAt(k).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    // An empty path (no place for the photo) lets the camera app return only a thumbnail, which is not used.
    private static Intent captureIntent(String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!path.isEmpty()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(path));
        }
        return intent;
    }

    private void onCaptured(Object saved) {
        String path = cameraPhotoPath;
        boolean hasPath = path != null && !path.isEmpty();
        // A photo counts only when the camera app reported success and a media entry had been made
        // for it.
        boolean hasPhoto = Boolean.TRUE.equals(saved) && hasPath;
        if (!hasPhoto && hasPath) {
            // The empty entry made for the photo is dropped again.
            getContentResolver().delete(Uri.parse(path), null, null);
        }
        // The page's callback is answered once: with the photo's Uri, or with null on cancel or
        // failure.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(hasPhoto ? new Uri[]{Uri.parse(path)} : null);
            filePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!c.i.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        c.i.dispatchPermissions(requestCode, permissions, grantResults);
    }

    /** File chooser and popup windows of the page. */
    private final class ChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            filePathCallback = callback;
            if (params.isCaptureEnabled()) {
                // The photo goes to a new media entry; without one the camera is opened with no place for it.
                Uri photo = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                // A null path means no media entry exists, so onCaptured has nothing to delete or
                // return.
                cameraPhotoPath = photo == null ? null : photo.toString();
                // The camera opens only after the permission answer, which CallbackDispatcher kind
                // 0 handles.
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                // Returning true tells WebView that the callback will be answered later.
                return true;
            }
            String[] types = params.getAcceptTypes();
            String type = types != null && types.length > 0 && types[0].contains("/") ? types[0] : "*/*";
            if (params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                multipleContentLauncher.launch(type);
            } else {
                contentLauncher.launch(type);
            }
            return true;
        }

        // A window the page opens shows over it in popupContainer; its alerts become toasts.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView popup = new WebView(MainActivity.this);
            popup.getSettings().setJavaScriptEnabled(true);
            popup.setWebViewClient(new AuthHandlerHolder());
            popup.setWebChromeClient(new ConnectChromeClient(popup, 1));
            // Only the newest popup is kept here, while earlier ones stay in popupContainer.
            popupView = popup;
            popupContainer.addView(popup);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
            resultMsg.sendToTarget();
            return true;
        }
    }
}
