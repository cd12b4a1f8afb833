// Stand-in for Compose's recorded change "deactivate this node".
package h0;

public final class m_2 {
    public final int kind;
    public final Object node;

    public m_2(int kind, Object node) {
        this.kind = kind;
        this.node = node;
    }
}
