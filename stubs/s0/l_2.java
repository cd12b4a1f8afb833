// Stand-in for Compose's Modifier.
package s0;

public interface l_2 {
}
