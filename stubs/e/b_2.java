// Stand-in for androidx.activity.result.ActivityResultCallback (obfuscated name): receives a launcher's parsed result.
package e;

public interface b_2 {
    void z(Object result);
}
