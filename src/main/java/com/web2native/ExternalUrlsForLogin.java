package com.web2native;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import activity.BackHandlingActivity;

import app.connect.web.ConnectChromeClient;

/**
 * Shows a sign-in page of another host (started with the extra "url"). When the page closes its
 * window, this activity finishes and MainActivity's popup that led here is removed.
 */
public final class ExternalUrlsForLogin extends BackHandlingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        view.getSettings().setJavaScriptEnabled(true);
        // The sign-in pages stay in this WebView until they close the window.
        view.setWebViewClient(new WebViewClient());
        view.setWebChromeClient(new ConnectChromeClient(this, 2));
        setContentView(view);
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded, and the view stays blank.
        if (url != null) {
            view.loadUrl(url);
        }
    }

    /**
     * Finishes the activity when the sign-in page closes its window.
     */
    public void closeWindow() {
        finish();
    }
}
