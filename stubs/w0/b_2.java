// Stand-in for Compose's Offset (boxed packed value).
package w0;

public final class b_2 {
    public final long a;

    public b_2(long packed) {
        a = packed;
    }
}
