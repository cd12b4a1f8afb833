package frames;

import android.view.animation.Interpolator;

/**
 * One keyframe of an animated property; without an interpolator it holds its start value.
 */
public final class Keyframe {

    public final Object startValue;
    public final Object endValue;
    public final Interpolator interpolator;

    public Keyframe(Object startValue, Object endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    /**
     * Only the interpolator decides; equal start and end values with an interpolator still count
     * as animated.
     */
    public boolean isStatic() {
        return interpolator == null;
    }
}
