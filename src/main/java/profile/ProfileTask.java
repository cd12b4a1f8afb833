package profile;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Installs the app's baseline profile (asset dexopt/baseline.prof) where the runtime reads it.
public final class ProfileTask implements Runnable {
    public final Context context;
    // Only 0 (install) is used.
    public final int kind;

    public ProfileTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The copy does disk work, so it leaves the main thread.
        new Thread(this::install, "ProfileInstaller").start();
    }

    private void install() {
        // User 0's current-profile directory for this package.
        File dir = new File("/data/misc/profiles/cur/0/" + context.getPackageName());
        // Without the runtime's profile directory there is nowhere to install to.
        if (!dir.isDirectory() || !dir.canWrite()) {
            Log.d("ProfileInstaller", "No profile directory " + dir);
            return;
        }
        try (InputStream in = context.getAssets().open("dexopt/baseline.prof");
             OutputStream out = new FileOutputStream(new File(dir, "primary.prof"))) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end. Looping while it is above zero also stops on a zero-byte
            // read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A missing asset or a failed write is only logged, and the thread ends quietly.
            Log.d("ProfileInstaller", "Baseline profile not installed", e);
        }
    }
}
