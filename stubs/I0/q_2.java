// Stand-in for Compose's SubcomposeLayoutState NodeState: e is its active state.
package I0;

public final class q_2 {
    public final h0.V_2 e;

    public q_2(h0.V_2 active) {
        e = active;
    }
}
