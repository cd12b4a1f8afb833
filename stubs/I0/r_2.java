// Stand-in for Compose's SubcomposeMeasureScope.
package I0;

public interface r_2 {
}
