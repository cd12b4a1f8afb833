package notifications;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's stored notifications, one row each in the table NotificationData.
 */
public final class NotificationDatabase extends SQLiteOpenHelper {
    public final SQLiteDatabase database;
    public final Context context;

    public NotificationDatabase(Context context) {
        // Schema version 1. Raising it calls onUpgrade, which migrates nothing.
        super(context, "notifications.db", null, 1);
        this.context = context;
        // Opened at construction, so the file and its table exist before any query.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NotificationData (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists, so there is nothing to migrate.
    }
}
