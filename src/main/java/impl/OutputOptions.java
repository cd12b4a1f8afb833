package impl;

/**
 * Options of a use case's image output.
 */
public final class OutputOptions {
    // The target aspect ratio; 0 is 4:3.
    public static final Option MODE = new Option("camerax.core.imageOutput.targetAspectRatio");

    /**
     * Holds option keys only; never instantiated.
     */
    private OutputOptions() {
    }
}
