/*
 * A single click listener shared by several dialogs, with mode choosing how owner is cast and what
 * a click does. Mode 0 passes an empty string to the GeoLocationUtil's confirmTarget. Mode 1
 * dismisses the dialog and runs the GeoLocationUtil's cancelAction. Any other mode cancels the
 * pending HTTP auth request held by an AuthHandlerHolder. The clicked button index is never read.
 */
package app.connect.web;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

import auth.AuthHandlerHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import location.GeoLocationUtil;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public DialogClickHandler(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                GeoLocationUtil geoLocationUtil = (GeoLocationUtil) this.owner;
                Intrinsics.checkNotNullParameter(geoLocationUtil, "this$0");
                geoLocationUtil.confirmTarget.handle("");
                return;
            case 1:
                GeoLocationUtil geoLocationUtil2 = (GeoLocationUtil) this.owner;
                Intrinsics.checkNotNullParameter(geoLocationUtil2, "this$0");
                dialogInterface.dismiss();
                ((Function0) geoLocationUtil2.cancelAction).invoke();
                return;
            default:
                AuthHandlerHolder authHolder = (AuthHandlerHolder) this.owner;
                Intrinsics.checkNotNullParameter(authHolder, "this$0");
                HttpAuthHandler httpAuthHandler = authHolder.handler;
                // When no auth handler is held, the click does nothing.
                if (httpAuthHandler != null) {
                    httpAuthHandler.cancel();
                    return;
                }
                return;
        }
    }
}
