package notifications;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;

import app.camera.DispatchRunnable;

import com.web2native.MainActivity;

/**
 * Polls the stored notifications once a second (DispatchRunnable kind 18) while MainActivity's
 * notification view is shown, and reloads the page when their number changes.
 */
public final class NotificationWatcher {
    public int knownCount;
    public NotificationDatabase notificationDatabase;

    // One open database for the app while it runs, however often MainActivity is created.
    private static NotificationDatabase shared;

    public NotificationWatcher(Context context) {
        Context app = context.getApplicationContext();
        // The database is reopened only for a different application context, and the old one is
        // closed first.
        if (shared == null || shared.context != app) {
            if (shared != null) {
                shared.close();
            }
            shared = new NotificationDatabase(app);
        }
        notificationDatabase = shared;
    }

    /** Takes the current number of notifications as known and starts polling; url is the page to reload. */
    public void watch(String url) {
        // The row count when watching starts is the baseline for later changes. queryNumEntries
        // returns a long, narrowed to int here.
        knownCount = (int) DatabaseUtils.queryNumEntries(notificationDatabase.database, "NotificationData");
        // The first poll runs one second later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 18, url), 1000L);
    }

    public void onNotificationsChanged(String url) {
        // Reloads the page that was passed to watch.
        MainActivity.webView.loadUrl(url);
    }
}
