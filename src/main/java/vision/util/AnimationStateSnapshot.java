/*
 * Copies the ten fields of an AnimationState into typed final fields, casting each one. The
 * mapping follows field order, not names: name is taken from typeConverter and priority from
 * maxVector. A field holding a different runtime type makes the constructor throw
 * ClassCastException, while a null field is copied as null.
 */
package vision.util;

public final class AnimationStateSnapshot {
    public final String name;
    public final String label;
    public final String tag;
    public final String category;
    public final ValueType valueType;
    public final String description;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean active;
    public final Integer priority;

    public AnimationStateSnapshot(AnimationState animationState) {
        this.name = (String) animationState.typeConverter;
        this.label = (String) animationState.label;
        this.tag = (String) animationState.valueHolder;
        this.category = (String) animationState.isRunning;
        this.valueType = (ValueType) animationState.runner;
        this.description = (String) animationState.targetValue;
        this.enabled = (Boolean) animationState.lowerBound;
        this.visible = (Boolean) animationState.upperBound;
        this.active = (Boolean) animationState.minVector;
        this.priority = (Integer) animationState.maxVector;
    }
}
