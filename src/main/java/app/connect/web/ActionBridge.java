/*
 * Turns JSON messages posted by page JavaScript into app navigation. Only "BACK" and
 * "OPEN_IN_CUSTOM_TAB" (the latter only when it has a "url" key) are acted on, and anything else
 * is ignored. A BACK with restartOnBack true relaunches the app's own launch intent. Every other
 * accepted message starts ConnectSDKActivity in a new task, with the action and, for the tab
 * action, the url as extras.
 */
package app.connect.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.orufy.connect.ConnectSDKActivity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionBridge {
    public final Context context;
    public final Boolean restartOnBack;

    public ActionBridge(Context context, Boolean restartOnBack) {
        this.context = context;
        this.restartOnBack = restartOnBack;
    }

    @JavascriptInterface
    public final void handleMessage(String data) throws JSONException {
        if (data == null) return;

        // Malformed JSON throws JSONException here, outside the try below, so the exception leaves
        // the method.
        JSONObject json = new JSONObject(data);
        String action = json.has("action") ? json.getString("action") : null;
        if (action == null) return;

        // Only handle specific actions
        if (Intrinsics.areEqual(action, "BACK") || (Intrinsics.areEqual(action, "OPEN_IN_CUSTOM_TAB") && json.has("url"))) {
            Context ctx = context;

            // Only restart the app for BACK if restartOnBack is true and not null
            if (Intrinsics.areEqual(action, "BACK") && restartOnBack != null && restartOnBack) {
                Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                ctx.startActivity(launchIntent);
                return;
            }

            try {
                Intent intent = new Intent(ctx, ConnectSDKActivity.class);
                // Starting an activity from a context that is not an Activity requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action", action);

                if (Intrinsics.areEqual(action, "OPEN_IN_CUSTOM_TAB")) {
                    intent.putExtra("url", json.getString("url"));
                }

                ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
