package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/** Whether the page may get a location: the app holds a location permission and the device's location is on. */
public final class LocationPermissions {
    private LocationPermissions() {
    }

    /** Fine or coarse location granted; either one lets the WebView answer a geolocation prompt. */
    public static boolean hasLocationPermission(Context context) {
        // Either grant is enough; neither one gives false.
        return context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /** The location service is on (before API 28: the GPS or the network provider is on). */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A device without a location service counts as disabled.
        if (manager == null) {
            return false;
        }
        // LocationManager.isLocationEnabled exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            return manager.isLocationEnabled();
        }
        // Only GPS and network count; other providers are not checked.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
