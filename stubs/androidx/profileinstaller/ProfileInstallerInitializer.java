// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer: schedules the baseline profile install after the first frame.
package androidx.profileinstaller;

import android.content.Context;
import android.view.Choreographer;

import app.camera.DispatchRunnable;

public final class ProfileInstallerInitializer {
    public void create(Context context) {
        Context app = context.getApplicationContext();
        // Kind 13 then posts the install task 5 to 6 seconds later.
        Choreographer.getInstance().postFrameCallback(frameTimeNanos -> new DispatchRunnable(this, 13, app).run());
    }
}
