// Stand-in for Compose's RecomposeScopeImpl: its owner and tracked sets.
package h0;

public final class b0_2 {
    public A_2 b;
    public Object f;
    public Object g;

    public b0_2(A_2 owner) {
        b = owner;
    }
}
