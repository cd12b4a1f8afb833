package layout;

import nodes.ChainNode;

/**
 * A chain node that wraps a modifier element.
 */
public final class ElementNode extends ChainNode {

    /**
     * The element stays fixed for this node's life.
     */
    public final Object element;

    public ElementNode(Object element) {
        this.element = element;
    }
}
