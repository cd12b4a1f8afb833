// Stand-in for com.google.android.gms.internal.clearcut.O0_2 (Gservices: string settings read through a ContentResolver, with caches).
package com.google.android.gms.internal.clearcut;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class O0_2 {

    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    // Values read as true and as false.
    public static final Pattern c = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern d = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);
    // Raw strings read so far; null until the caches are set up.
    private static HashMap<String, String> f;
    // Booleans read so far.
    public static final HashMap<String, Boolean> g = new HashMap<>();
    // Changes whenever the caches are dropped, so a value read before that is not stored.
    public static Object k;

    private O0_2() {
    }

    // Sets up the caches once and drops them whenever the settings change.
    public static void c(ContentResolver resolver) {
        if (f == null) {
            f = new HashMap<>();
            k = new Object();
            resolver.registerContentObserver(a, true, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    synchronized (O0_2.class) {
                        f.clear();
                        g.clear();
                        k = new Object();
                    }
                }
            });
        }
    }

    // The cached value of key, the default for a cached null, or null when nothing is cached.
    public static Object a(HashMap<String, Boolean> map, String key, Boolean defaultValue) {
        synchronized (O0_2.class) {
            if (map.containsKey(key)) {
                Boolean value = map.get(key);
                return value != null ? value : defaultValue;
            }
            return null;
        }
    }

    // The raw string of key: from the cache, else from the settings provider (null when absent).
    public static String b(ContentResolver resolver, String key) {
        Object lock;
        synchronized (O0_2.class) {
            c(resolver);
            lock = k;
            if (f.containsKey(key)) {
                return f.get(key);
            }
        }
        String value = null;
        Cursor cursor = resolver.query(a, null, null, new String[] {key}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(1);
                }
            } finally {
                cursor.close();
            }
        }
        synchronized (O0_2.class) {
            if (lock == k) {
                f.put(key, value);
            }
        }
        return value;
    }

    // Stores a read value unless the caches were dropped since the read began.
    public static void e(Object lock, HashMap<String, Boolean> map, String key, Boolean value) {
        synchronized (O0_2.class) {
            if (lock == k) {
                map.put(key, value);
                f.remove(key);
            }
        }
    }
}
