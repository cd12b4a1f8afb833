// Stand-in for Compose's State.
package h0;

public interface V_2 {
    Object getValue();
}
