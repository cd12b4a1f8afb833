package anim;

/**
 * Spring settings: damping ratio, stiffness and the distance under which motion counts as done.
 */
public final class SpringConfig {
    public final float dampingRatio;
    public final float stiffness;
    /**
     * It is typed like the animated value, not as a float, so it is held as Object.
     */
    public final Object visibilityThreshold;

    public SpringConfig(float dampingRatio, float stiffness, Object visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}
