/*
 * Acts as the WebView client. An HTTP authentication request opens a username and password dialog
 * whose buttons answer the stored handler. A navigation to the start host loads in place, and any
 * other URL is handed to a separate activity.
 */
package auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.bridge.HttpAuthClickListener;
import app.bridge.WebBridge;
import app.connect.web.DialogClickHandler;

import com.web2native.ExternalUrlsForLogin;
import com.web2native.R;

/**
 * WebViewClient of the app's pages: asks the user for HTTP sign-in credentials, and opens pages of
 * other hosts (sign-in providers) in ExternalUrlsForLogin.
 */
public final class AuthHandlerHolder extends WebViewClient {
    // The pending sign-in request, answered by the dialog's buttons.
    public HttpAuthHandler handler;

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Kept so that the dialog's button listeners, which are given this object, can answer the
        // request.
        this.handler = handler;
        Context context = view.getContext();
        EditText username = new EditText(context);
        username.setHint(R.string.auth_username);
        EditText password = new EditText(context);
        password.setHint(R.string.auth_password);
        // Masks the password as it is typed.
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(username);
        fields.addView(password);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.auth_title, host))
                .setView(fields)
                .setPositiveButton(android.R.string.ok, new HttpAuthClickListener(username, password, this))
                .setNegativeButton(android.R.string.cancel, new DialogClickHandler(2, this))
                .setCancelable(false)
                .show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (WebBridge.isStartHost(view.getContext(), url)) {
            // Returning false lets the WebView load the start host's page itself.
            return false;
        }
        Intent intent = new Intent(view.getContext(), ExternalUrlsForLogin.class).putExtra("url", url.toString());
        view.getContext().startActivity(intent);
        // True stops the WebView from loading the URL, which the started activity shows instead.
        return true;
    }
}
