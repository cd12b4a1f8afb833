package nodes;

import layoutapi.Coordinates;

/**
 * One node of a layout node's modifier chain. kinds: this node's kind bits; childKinds: the
 * kinds of this node and every later one.
 */
public class ChainNode {

    public int kinds;
    /**
     * Covers this node and every later one, so one test answers for the rest of the chain.
     */
    public int childKinds;
    public ChainNode next;
    public Coordinates coordinator;
}
