package support;

import animcore.Curves;

/**
 * The same spring and threshold for every component.
 */
public final class UniformCurves extends Curves {

    public UniformCurves(float dampingRatio, float stiffness) {
        super(dampingRatio, stiffness);
    }

    @Override
    public float threshold(int index) {
        // The index is ignored, so every component settles at the same threshold.
        return DEFAULT_THRESHOLD;
    }
}
