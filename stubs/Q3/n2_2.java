// Stand-in for Compose's addPointerInputChange: the change's position goes to the tracker.
package Q3;

public final class n2_2 {
    private n2_2() {
    }

    public static void a(G0.c_2 tracker, F0.m_2 change) {
        tracker.positions.add(change.position);
    }
}
