// Stand-in for Compose's MeasureResult.
package I0;

public interface z_2 {
}
