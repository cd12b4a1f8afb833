// Stand-in for Compose's PersistentCompositionLocalMap.
package j0;

public interface d_2 {
}
