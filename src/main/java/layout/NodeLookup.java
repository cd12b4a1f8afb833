package layout;

import layoutapi.Coordinates;
import nodes.ChainNode;

public final class NodeLookup {

    private NodeLookup() {
    }

    // The coordinator that places a node of the given kind.
    public static Coordinates coordinatorFor(ChainNode node, int kind) {
        // Passes when any bit of kind is set in node.kinds and a coordinator exists.
        if ((node.kinds & kind) == 0 || node.coordinator == null) {
            throw new IllegalStateException("node has no coordinator for kind " + kind);
        }
        return node.coordinator;
    }
}
