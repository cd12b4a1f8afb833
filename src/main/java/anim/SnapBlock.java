/*
 * Snaps an AnimationState straight to a value with no frames in between: it first stops all
 * motion, then stores one clamped result in both the value and target states, so the two always
 * match.
 */
package anim;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import state.MutableState;
import vision.util.AnimationState;

/**
 * Ends any animation and sets the value, clamped to the bounds, as both value and target.
 */
public final class SnapBlock implements Function0<Object> {
    public final AnimationState state;
    public final Object target;

    public SnapBlock(AnimationState state, Object target, Continuation continuation) {
        this.state = state;
        this.target = target;
    }

    @Override
    public Object invoke() {
        AnimatedValueState holder = (AnimatedValueState) state.valueHolder;
        // A zero vector of the same size: the velocity is at rest and the dimension is kept.
        holder.vector = holder.vector.newVector();
        // Back to the holder's initial unset frame time.
        holder.timeNanos = Long.MIN_VALUE;
        ((MutableState) state.isRunning).setValue(Boolean.FALSE);
        Object clamped = AnimationState.clampToBounds(state, target);
        holder.valueState.setValue(clamped);
        ((MutableState) state.targetValue).setValue(clamped);
        return Unit.INSTANCE;
    }
}
