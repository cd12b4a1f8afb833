// Stand-in for Compose's RememberObserverHolder (a remembered entry in a slot).
package h0;

public interface j0_2 {
}
