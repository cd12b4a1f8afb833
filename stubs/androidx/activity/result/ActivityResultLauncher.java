// Stand-in for androidx.activity.result.ActivityResultLauncher.
package androidx.activity.result;

/**
 * Only launch is declared here, while androidx also has unregister and getContract.
 */
public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}
