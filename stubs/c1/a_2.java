// Stand-in for Compose's Constraints (boxed packed value).
package c1;

public final class a_2 {
    public final long a;

    public a_2(long packed) {
        a = packed;
    }
}
