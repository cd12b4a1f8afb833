/*
 * Reacts to the outcome of location requests by reading the live permission and location-services
 * state from the activity. Mode 0 follows a permission request: it grants the parked geolocation
 * request, asks for location to be turned on, or records the denial and refuses. Other modes
 * re-run the checks in a fixed order: location services first, then permission, then the grant.
 * Answers go to the callback and origin stored on the activity when a prompt was parked.
 */
package app.connect.web;

import android.os.SystemClock;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.orufy.connect.ConnectSDKActivity;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import location.GeoLocationUtil;

import result.ResultCallback;

import util.LocationPermissions;

public final class GeoPermissionResult implements ResultCallback {
    public final int mode;
    public final ConnectSDKActivity activity;

    public GeoPermissionResult(ConnectSDKActivity connectSDKActivity, int mode) {
        this.mode = mode;
        this.activity = connectSDKActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ConnectSDKActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                Map map = (Map) obj;
                WebView webView = ConnectSDKActivity.webView;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The branch is chosen from the live permission check.
                if (LocationPermissions.hasLocationPermission(activity)) {
                    if (LocationPermissions.isLocationEnabled(activity)) {
                        GeolocationPermissions.Callback callback = activity.geolocationCallback;
                        if (callback != null) {
                            callback.invoke(activity.geolocationOrigin, true, false);
                            return;
                        }
                    }
                    // If permission is granted but services are off, the request stays pending
                    // while the enable-location flow runs. If services are on but no callback is
                    // stored, execution falls through and nothing happens.
                    if (!LocationPermissions.isLocationEnabled(activity)) {
                        GeoLocationUtil geoLocationUtil = activity.geoLocationUtil;
                        if (geoLocationUtil != null) {
                            geoLocationUtil.requestEnableLocation();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("geoLocationUtil");
                            throw null;
                        }
                    }
                } else {
                    // ConnectChromeClient refuses geolocation prompts that arrive within 1000 ms
                    // of this time.
                    activity.permissionDeniedAt = SystemClock.uptimeMillis();
                    // With services off, a denial still asks for location to be enabled and leaves
                    // the page's request unanswered for now.
                    if (!LocationPermissions.isLocationEnabled(activity)) {
                        GeoLocationUtil geoLocationUtil2 = activity.geoLocationUtil;
                        if (geoLocationUtil2 != null) {
                            geoLocationUtil2.requestEnableLocation();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("geoLocationUtil");
                            throw null;
                        }
                    } else if (LocationPermissions.isLocationEnabled(activity) && !LocationPermissions.hasLocationPermission(activity)) {
                        GeolocationPermissions.Callback callback2 = activity.geolocationCallback;
                        if (callback2 != null) {
                            // With services on and no permission, the page is refused for this
                            // request only.
                            callback2.invoke(activity.geolocationOrigin, false, false);
                        }
                    }
                    // The toast is shown on every denial path, after any answer or enable request.
                    Toast.makeText(activity, "Please accept location permission for better experience", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                WebView webView2 = ConnectSDKActivity.webView;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // For example, with services on and permission granted, the first two branches are
                // skipped and the stored request is granted. With services on and no permission,
                // fine and coarse location are requested again.
                if (!LocationPermissions.isLocationEnabled(activity)) {
                    GeoLocationUtil geoLocationUtil3 = activity.geoLocationUtil;
                    if (geoLocationUtil3 != null) {
                        geoLocationUtil3.requestEnableLocation();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("geoLocationUtil");
                        throw null;
                    }
                } else if (!LocationPermissions.hasLocationPermission(activity)) {
                    ActivityResultLauncher permissionLauncher = activity.permissionLauncher;
                    Intrinsics.checkNotNull(permissionLauncher);
                    permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                    return;
                } else if (LocationPermissions.isLocationEnabled(activity)) {
                    GeolocationPermissions.Callback callback3 = activity.geolocationCallback;
                    if (callback3 != null) {
                        callback3.invoke(activity.geolocationOrigin, true, false);
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
