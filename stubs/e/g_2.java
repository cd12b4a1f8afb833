// Stand-in for androidx.activity.result.ActivityResultLauncher (obfuscated name): b is launch.
package e;

public abstract class g_2 {
    public abstract void b(Object input);

    public final void launch(Object input) {
        b(input);
    }
}
