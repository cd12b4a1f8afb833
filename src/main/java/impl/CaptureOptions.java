package impl;

/**
 * Options of a capture use case.
 */
public final class CaptureOptions {
    // Which use case keeps its surface when the camera cannot serve all of them.
    public static final Option PRIORITY = new Option("camerax.core.useCase.surfaceOccupancyPriority");

    /**
     * Holds option keys only; never instantiated.
     */
    private CaptureOptions() {
    }
}
