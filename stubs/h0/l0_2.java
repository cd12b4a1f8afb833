// Stand-in for Compose's slot reader over an m0_2 table.
package h0;

public final class l0_2 {
    public final m0_2 a;
    public final int[] b;
    public final Object[] d;
    // Current group, end of the parent group, parent group.
    public int g;
    public int h;
    public int i = -1;
    // Own slots of the parent group still to read.
    public int slot;
    public int slotEnd;

    public l0_2(m0_2 table) {
        a = table;
        b = table.K;
        d = table.slots;
        h = table.L;
    }

    // The node of a node group.
    public Object h(int group) {
        return v_2.m(b, group) ? d[v_2.i(b, group)] : null;
    }

    // The data key of a group, kept in the slot after its node.
    public Object aux(int group) {
        if ((b[group * 5 + 1] & 2) == 0) {
            return null;
        }
        return d[v_2.i(b, group) + (v_2.m(b, group) ? 1 : 0)];
    }

    public void j(int index) {
        g = index;
        i = index < a.L ? b[index * 5 + 2] : -1;
        h = endOf(i);
    }

    public void l() {
        g = h;
    }

    void startGroup() {
        i = g;
        h = g + b[g * 5 + 3];
        slot = v_2.r(b, g);
        slotEnd = g + 1 < a.L ? v_2.i(b, g + 1) : a.N;
        g++;
    }

    void endGroup() {
        g = h;
        i = i < 0 ? -1 : b[i * 5 + 2];
        h = endOf(i);
        slot = slotEnd;
    }

    private int endOf(int parent) {
        return parent < 0 ? a.L : parent + b[parent * 5 + 3];
    }
}
