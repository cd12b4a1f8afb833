package location;

import android.app.Activity;
import android.app.AlertDialog;

import app.connect.web.DialogClickHandler;

import com.web2native.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.WebViewWrapper;

/** Asks the user to turn location on: confirm goes to confirmTarget, cancel runs cancelAction. */
public final class GeoLocationUtil {
    public final Activity activity;
    public final WebViewWrapper confirmTarget;
    public final Function0<Unit> cancelAction;

    public GeoLocationUtil(Activity activity, WebViewWrapper confirmTarget, Function0<Unit> cancelAction) {
        this.activity = activity;
        this.confirmTarget = confirmTarget;
        this.cancelAction = cancelAction;
    }

    /**
     * Shows the dialog and returns at once; the user's choice is handled later.
     */
    public void requestEnableLocation() {
        // Handler kind 0 serves the settings button and kind 1 the cancel button.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.location_off_title)
                .setMessage(R.string.location_off_message)
                .setPositiveButton(R.string.location_off_settings, new DialogClickHandler(0, this))
                .setNegativeButton(R.string.location_off_cancel, new DialogClickHandler(1, this))
                // Not cancelable, so one of the buttons always answers the page's pending prompt.
                .setCancelable(false)
                .show();
    }
}
