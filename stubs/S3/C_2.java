// Stand-in for the seed of a persistent composition-local map: the empty map.
package S3;

public final class C_2 {
    private C_2() {
    }

    public static l0.c_2 c() {
        return l0.c_2.M;
    }
}
