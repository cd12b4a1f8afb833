package anim;

import java.util.Arrays;

/**
 * Per-component float vector that animations run on: one component per animated dimension.
 */
public final class AnimVector {
    /**
     * Public and mutable: set writes through to any holder of this vector.
     */
    public final float[] values;

    public AnimVector(int size) {
        this.values = new float[size];
    }

    public int size() {
        return values.length;
    }

    /**
     * An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
     */
    public float get(int index) {
        return values[index];
    }

    public void set(int index, float value) {
        values[index] = value;
    }

    // A zero vector of the same size, e.g. a resting velocity.
    public AnimVector newVector() {
        return new AnimVector(values.length);
    }

    public AnimVector copy() {
        AnimVector copy = newVector();
        // The copy has a fresh array, so changing it leaves this vector untouched.
        System.arraycopy(values, 0, copy.values, 0, values.length);
        return copy;
    }

    // Bounds are compared by content (AnimationState.clampToBounds).
    @Override
    public boolean equals(Object other) {
        return other instanceof AnimVector && Arrays.equals(values, ((AnimVector) other).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
