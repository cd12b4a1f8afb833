package anim;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import state.MutableState;
import vision.util.AnimationState;

/**
 * Runs the frames of a TargetAnimation into the state, ending on the target.
 */
public final class AnimateBlock implements Function0<Object> {
    // With no display clock here, frames come 16 ms apart.
    static final long FRAME_NANOS = 16_000_000L;

    public final AnimationState state;
    public final TargetAnimation animation;
    public final long startNanos;
    public final Object onFrame;

    // initialVelocity is the velocity as a value; the animation already holds it as a vector.
    public AnimateBlock(AnimationState state, Object initialVelocity, TargetAnimation animation, long startNanos, Object onFrame, Continuation continuation) {
        this.state = state;
        this.animation = animation;
        this.startNanos = startNanos;
        this.onFrame = onFrame;
    }

    @Override
    public Object invoke() {
        AnimatedValueState holder = (AnimatedValueState) state.valueHolder;
        ((MutableState) state.targetValue).setValue(animation.targetValue);
        ((MutableState) state.isRunning).setValue(Boolean.TRUE);
        // An unset start time (Long.MIN_VALUE) starts at the first frame, time 0.
        long start = startNanos == Long.MIN_VALUE ? 0 : startNanos;
        long playTime = 0;
        while (true) {
            // last is decided before the frame is written. So the frame at durationNanos is
            // written exactly once, and then the loop stops. A zero duration gives one frame, the
            // target.
            boolean last = playTime >= animation.durationNanos;
            // Every frame's value is clamped to the state's bounds.
            holder.valueState.setValue(AnimationState.clampToBounds(state, animation.valueFromNanos(playTime)));
            holder.vector = animation.velocityVectorFromNanos(playTime);
            holder.timeNanos = start + playTime;
            if (onFrame != null) {
                ((Function1) onFrame).invoke(state);
            }
            if (last) {
                break;
            }
            // Play time is capped at the duration so the last frame lands exactly on the end. For
            // example, 40 ms gives frames at 0, 16, 32 and 40 ms.
            playTime = Math.min(playTime + FRAME_NANOS, animation.durationNanos);
        }
        ((MutableState) state.isRunning).setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
