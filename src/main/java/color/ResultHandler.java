package color;

/**
 * A colour-space transfer function on one component.
 */
public interface ResultHandler {
    /**
     * Maps a single component value through the transfer function.
     */
    double convertGamma(double value);
}
