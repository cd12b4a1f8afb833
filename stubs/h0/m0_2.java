// Stand-in for Compose's slot table: five ints a group (key, flags: 1 node 2 aux, parent, size, first slot) and the slots.
package h0;

public final class m0_2 {
    public final int[] K;
    public final int L;
    public final Object[] slots;
    public final int N;

    public m0_2(int[] groups, Object[] slots) {
        K = groups;
        L = groups.length / 5;
        this.slots = slots;
        N = slots.length;
    }
}
