// Stand-in for the merged lambda that shows the item at an index of a lazy-layout provider.
package L0;

public final class a0_2 {
    public final int index;
    public final int kind;
    public final Y.m_2 provider;

    public a0_2(int index, int kind, Y.m_2 provider) {
        this.index = index;
        this.kind = kind;
        this.provider = provider;
    }
}
