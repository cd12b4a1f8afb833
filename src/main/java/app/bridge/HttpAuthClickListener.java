/*
 * Answers an HTTP authentication request from a dialog button. On click it reads the typed user
 * name and password and passes them to the HttpAuthHandler held by the owner. If the owner holds
 * no handler, the click does nothing.
 */
package app.bridge;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import auth.AuthHandlerHolder;

import kotlin.jvm.internal.Intrinsics;

public final class HttpAuthClickListener implements DialogInterface.OnClickListener {
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final AuthHandlerHolder owner;

    public HttpAuthClickListener(EditText usernameInput, EditText passwordInput, AuthHandlerHolder owner) {
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.owner = owner;
    }

    /**
     * The which argument is ignored, so every button given this listener proceeds with the
     * credentials.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText usernameInput = this.usernameInput;
        // Each of these checks throws if the listener was built with a null input or a null owner.
        Intrinsics.checkNotNullParameter(usernameInput, "$usernameInput");
        EditText passwordInput = this.passwordInput;
        Intrinsics.checkNotNullParameter(passwordInput, "$passwordInput");
        AuthHandlerHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The text is read at click time, so it includes all edits up to the click; an empty field
        // sends an empty string.
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        HttpAuthHandler handler = owner.handler;
        if (handler != null) {
            handler.proceed(username, password);
        }
    }
}
