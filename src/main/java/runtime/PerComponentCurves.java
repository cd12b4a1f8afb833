package runtime;

import anim.AnimVector;
import animcore.Curves;

/**
 * One spring whose settle threshold differs per component, taken from the threshold vector.
 */
public final class PerComponentCurves extends Curves {

    public final AnimVector thresholds;

    public PerComponentCurves(float dampingRatio, float stiffness, AnimVector thresholds) {
        super(dampingRatio, stiffness);
        this.thresholds = thresholds;
    }

    @Override
    public float threshold(int index) {
        // Index i reads component i of thresholds, so it must be below the vector's size.
        return thresholds.get(index);
    }
}
