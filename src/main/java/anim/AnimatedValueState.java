package anim;

import animation.VectorConverter;
import state.EqualityPolicy;
import state.MutableState;
import state.States;

/**
 * The running state of an animated value: the value, its velocity vector and the last frame time.
 */
public final class AnimatedValueState {
    public final MutableState valueState;
    public AnimVector vector;
    /**
     * Long.MIN_VALUE marks that no frame time is set yet. SnapBlock resets the value to this.
     */
    public long timeNanos = Long.MIN_VALUE;

    // Bit 2 of defaultsMask marks the velocity as not given: it starts as a zero vector shaped like
    // the value. The other bits (frame times, running flag) keep their defaults.
    public AnimatedValueState(VectorConverter converter, Object initial, AnimVector velocity, int defaultsMask) {
        // The value starts as given. The velocity comes from the mask below.
        this.valueState = States.mutableStateOf(initial, EqualityPolicy.STRUCTURAL);
        this.vector = (defaultsMask & 4) != 0
                ? ((AnimVector) converter.toVector.invoke(initial)).newVector()
                : velocity;
    }
}
