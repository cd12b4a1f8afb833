/*
 * Holds the first node of a modifier chain, starting as a fresh ChainNode.
 */
package layout;

import nodes.ChainNode;

public final class NodeChain {

    public ChainNode head = new ChainNode();
}
