// Stand-in for androidx.lifecycle.Observer (z is onChanged).
package androidx.lifecycle;

public interface D_2 {
    void z(Object value);
}
