package animation;

import functions.ValueFunction;

/**
 * Converts an animated value to its AnimVector and back.
 */
public final class VectorConverter {
    public final ValueFunction toVector;
    public final ValueFunction fromVector;

    /**
     * TargetAnimation uses toVector for the endpoints and fromVector for each frame's value.
     */
    public VectorConverter(ValueFunction toVector, ValueFunction fromVector) {
        this.toVector = toVector;
        this.fromVector = fromVector;
    }
}
