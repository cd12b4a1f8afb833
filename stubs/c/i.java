// Stand-in for androidx.activity's registered launcher (obfuscated name): starts the contract's intent with
// startActivityForResult, or asks for permissions, and hands the parsed result to its callback when the
// activity passes its onActivityResult / onRequestPermissionsResult on.
package c;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

import result.ResultCallback;

public final class i extends androidx.activity.result.ActivityResultLauncher {
    private static final ArrayList<i> registered = new ArrayList<>();
    /**
     * Request codes count up here; the real registry draws them at random.
     */
    private static int nextRequestCode = 0x1000;

    private final Activity activity;
    // Null for a permission launcher: its input is a permission name or an array of them.
    private final Function<Object, Intent> intentFor;
    private final BiFunction<Integer, Intent, Object> parse;
    private final ResultCallback callback;
    private final int requestCode;
    private Object lastInput;

    public i(Activity activity, Function<Object, Intent> intentFor, BiFunction<Integer, Intent, Object> parse, ResultCallback callback) {
        this.activity = activity;
        this.intentFor = intentFor;
        this.parse = parse;
        this.callback = callback;
        synchronized (registered) {
            // Launchers of finished activities are let go, so they and their activities are not kept.
            registered.removeIf(launcher -> launcher.activity.isDestroyed());
            this.requestCode = nextRequestCode++;
            registered.add(this);
        }
    }

    /** A launcher that asks for one permission (result Boolean) or several (result Map of name to Boolean). */
    public static i permissions(Activity activity, ResultCallback callback) {
        return new i(activity, null, null, callback);
    }

    @Override
    public void launch(Object input) {
        if (intentFor != null) {
            activity.startActivityForResult(intentFor.apply(input), requestCode);
            return;
        }
        lastInput = input;
        String[] names = input instanceof String[] ? (String[]) input : new String[]{(String) input};
        int[] grants = new int[names.length];
        boolean all = true;
        for (int k = 0; k < names.length; k++) {
            grants[k] = activity.checkSelfPermission(names[k]);
            all &= grants[k] == PackageManager.PERMISSION_GRANTED;
        }
        // As the real contract does, granted permissions answer at once without asking again.
        if (all) {
            callback.onActivityResult(permissionResult(input, names, grants));
        } else {
            activity.requestPermissions(names, requestCode);
        }
    }

    private static Object permissionResult(Object input, String[] names, int[] grants) {
        if (input instanceof String) {
            return grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
        }
        LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
        for (int k = 0; k < names.length; k++) {
            map.put(names[k], grants[k] == PackageManager.PERMISSION_GRANTED);
        }
        return map;
    }

    private static i find(int requestCode) {
        synchronized (registered) {
            for (i launcher : registered) {
                if (launcher.requestCode == requestCode) {
                    return launcher;
                }
            }
        }
        return null;
    }

    /** Called from Activity.onActivityResult; true when a launcher took the result. */
    public static boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        i launcher = find(requestCode);
        if (launcher == null || launcher.intentFor == null) {
            return false;
        }
        // The result goes to the callback at once; the real registry holds it until its owner is
        // started.
        launcher.callback.onActivityResult(launcher.parse.apply(resultCode, data));
        return true;
    }

    /** Called from Activity.onRequestPermissionsResult; true when a launcher took the result. */
    public static boolean dispatchPermissions(int requestCode, String[] names, int[] grants) {
        i launcher = find(requestCode);
        if (launcher == null || launcher.intentFor != null) {
            return false;
        }
        launcher.callback.onActivityResult(permissionResult(launcher.lastInput, names, grants));
        return true;
    }
}
