// Stand-in for Compose's ComposeNodeLifecycleCallback (a node told of its deactivation).
package h0;

public interface f {
}
