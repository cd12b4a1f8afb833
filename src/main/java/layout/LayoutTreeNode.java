package layout;

import collection.MutableVector;

/**
 * A node of the layout tree with its modifier chain and children.
 */
public final class LayoutTreeNode {

    public final LayoutState state = new LayoutState();
    public boolean attached;
    public final NodeChain chain = new NodeChain();
    public boolean positionPending;
    private final MutableVector children = new MutableVector();

    /**
     * Returns the live vector, not a copy; changes affect this node's children.
     */
    public MutableVector children() {
        return children;
    }
}
