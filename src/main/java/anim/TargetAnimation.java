/*
 * Fixes an animation's endpoints once. The constructor converts the initial and target values to
 * vectors, copies the velocity and asks the spec for the duration. The readers then evaluate the
 * spec at a play time, and switch to exact end values at or past that duration. AnimateBlock steps
 * the play time up to durationNanos.
 */
package anim;

import animation.VectorConverter;

/**
 * An animation from an initial value to a target along a spec, read at play times in nanoseconds.
 */
public final class TargetAnimation {
    public final AnimSpec spec;
    public final VectorConverter converter;
    public final Object targetValue;
    public final AnimVector initialValueVector;
    public final AnimVector targetValueVector;
    public final AnimVector initialVelocityVector;
    public final long durationNanos;

    public TargetAnimation(AnimSpec spec, VectorConverter converter, Object initial, Object target, AnimVector initialVelocity) {
        this.spec = spec;
        this.converter = converter;
        this.targetValue = target;
        this.initialValueVector = (AnimVector) converter.toVector.invoke(initial);
        this.targetValueVector = (AnimVector) converter.toVector.invoke(target);
        // Copied so that later writes to the caller's vector cannot change this curve.
        this.initialVelocityVector = initialVelocity.copy();
        this.durationNanos = spec.durationNanos(initialValueVector, targetValueVector, initialVelocityVector);
    }

    // The target itself once the play time reaches the end.
    public Object valueFromNanos(long playTimeNanos) {
        // Returns the stored target object itself, so the final frame lands exactly on it.
        if (playTimeNanos >= durationNanos) {
            return targetValue;
        }
        return converter.fromVector.invoke(spec.valueFromNanos(playTimeNanos, initialValueVector, targetValueVector, initialVelocityVector));
    }

    public AnimVector velocityVectorFromNanos(long playTimeNanos) {
        if (playTimeNanos >= durationNanos) {
            // From the end onward, the spec's endVelocity is used instead of sampling the curve.
            return spec.endVelocity(initialValueVector, targetValueVector, initialVelocityVector);
        }
        return spec.velocityFromNanos(playTimeNanos, initialValueVector, targetValueVector, initialVelocityVector);
    }
}
