// Stand-in for Compose's recorded slot change: a remembered entry (kind 0) or a scope (kind 1) left at group/index.
package h0;

public final class n_2 {
    public final Object data;
    public final int group;
    public final int index;
    public final int kind;

    public n_2(Object data, int group, int index, int kind) {
        this.data = data;
        this.group = group;
        this.index = index;
        this.kind = kind;
    }
}
