/*
 * Animates a vector by running the given curves on each component separately, passing the
 * component index so per-component thresholds apply. Value and velocity each build a fresh vector
 * from the initial one and fill it component by component.
 */
package support;

import anim.AnimVector;
import animcore.Curves;

/**
 * Runs a spring on every component of a vector through its curves.
 */
public final class SpringCurve {

    public final Curves curves;

    public SpringCurve(Curves curves) {
        this.curves = curves;
    }

    public AnimVector valueFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        AnimVector result = initialValue.newVector();
        // The initial vector sets the component count; target and velocity vectors are read at the
        // same indices, so they need at least as many components.
        for (int i = 0; i < initialValue.size(); i++) {
            result.set(i, curves.valueFromNanos(i, playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return result;
    }

    public AnimVector velocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        AnimVector result = initialValue.newVector();
        for (int i = 0; i < initialValue.size(); i++) {
            result.set(i, curves.velocityFromNanos(i, playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return result;
    }

    // The slowest component decides.
    public long durationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        // Starting at 0 makes an empty vector last 0 ns; for example, component durations of 200
        // and 350 give 350.
        long longest = 0;
        for (int i = 0; i < initialValue.size(); i++) {
            longest = Math.max(longest, curves.durationNanos(i, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return longest;
    }

    // A spring ends at rest.
    public AnimVector endVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return initialValue.newVector();
    }
}
