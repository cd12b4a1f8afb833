package anim;

/**
 * An animation curve over vectors: the value and velocity at a play time, how long it runs, and
 * the velocity it ends with.
 */
public interface AnimSpec {
    /**
     * Play times are nanoseconds from the animation's start. All vectors have one component per
     * dimension.
     */
    AnimVector valueFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);

    AnimVector velocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);

    long durationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);

    AnimVector endVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity);
}
