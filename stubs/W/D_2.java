// Stand-in for the Compose modifier factory the error screen uses; the stand-in modifier is the element itself.
package W;

public final class D_2 implements s0.l_2 {
    public static s0.l_2 a() {
        return new D_2();
    }
}
