/*
 * Keeps an animated value plus per-component lower and upper bound vectors, and starts value
 * changes through a mutex-guarded coroutine block. The constructor fills the bounds with
 * infinities and points minVector and maxVector at those same vector objects. clampToBounds
 * detects that aliasing and skips clamping until the bounds are replaced. animateTo and snapTo
 * each wrap a block in a MutateTask over the shared runner and hand it to coroutineScope with the
 * caller's continuation, so each may return the coroutine suspension marker instead of finishing
 * at once.
 */
package vision.util;

import anim.AnimSpec;
import anim.AnimVector;
import anim.AnimateBlock;
import anim.AnimatedValueState;
import anim.MutateTask;
import anim.SnapBlock;
import anim.SpringConfig;
import anim.TargetAnimation;
import anim.TaskMutex;
import animation.VectorConverter;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import state.EqualityPolicy;
import state.States;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.Objects;

public final class AnimationState {

    public Object typeConverter;
    public Object label;
    public Object valueHolder;
    /**
     * Observable running flag, created as false under structural equality.
     */
    public Object isRunning;
    /**
     * Observable target, seeded with the initial value under the same structural policy.
     */
    public Object targetValue;
    /**
     * Single TaskMutex that both animateTo and snapTo pass into their MutateTask.
     */
    public Object runner;
    public Object lowerBound;
    public Object upperBound;
    public Object minVector;
    public Object maxVector;

    public AnimationState(Object initialValue, VectorConverter typeConverter, Object threshold, String label) {
        Intrinsics.checkNotNullParameter(typeConverter, "typeConverter");
        Intrinsics.checkNotNullParameter(label, "label");
        this.typeConverter = typeConverter;
        this.label = label;
        this.valueHolder = new AnimatedValueState(typeConverter, initialValue, null, 60);
        Boolean notRunning = Boolean.FALSE;
        EqualityPolicy policy = EqualityPolicy.STRUCTURAL;
        this.isRunning = States.mutableStateOf(notRunning, policy);
        this.targetValue = States.mutableStateOf(initialValue, policy);
        this.runner = new TaskMutex();
        new SpringConfig(1.0f, 1500.0f, threshold);
        // Converting the initial value gives a vector with the right component count; each
        // component is then overwritten, so a two-component value yields [-inf, -inf].
        AnimVector lowerVector = (AnimVector) typeConverter.toVector.invoke(initialValue);
        int lowerSize = lowerVector.size();
        for (int i = 0; i < lowerSize; i++) {
            lowerVector.set(i, Float.NEGATIVE_INFINITY);
        }
        this.lowerBound = lowerVector;
        // A second conversion gives the upper bound its own vector, so filling it with +inf leaves
        // the lower vector unchanged.
        AnimVector upperVector = (AnimVector) ((VectorConverter) this.typeConverter).toVector.invoke(initialValue);
        int upperSize = upperVector.size();
        for (int i = 0; i < upperSize; i++) {
            upperVector.set(i, Float.POSITIVE_INFINITY);
        }
        this.upperBound = upperVector;
        // Aliasing is deliberate: while min and max are the very vectors built above,
        // clampToBounds finds them equal to the defaults and returns values untouched.
        this.minVector = lowerVector;
        this.maxVector = upperVector;
    }

    // Clamps the value into [minVector, maxVector] once bounds differ from the unbounded defaults.
    public static final Object clampToBounds(AnimationState animationState, Object value) {
        Object lower = animationState.lowerBound;
        AnimVector min = (AnimVector) animationState.minVector;
        // Intrinsics.areEqual compares with equals and handles nulls.
        boolean minUnchanged = Intrinsics.areEqual(min, (AnimVector) lower);
        Object upper = animationState.upperBound;
        AnimVector max = (AnimVector) animationState.maxVector;
        if (minUnchanged && Intrinsics.areEqual(max, (AnimVector) upper)) {
            return value;
        }
        VectorConverter converter = (VectorConverter) animationState.typeConverter;
        AnimVector vector = (AnimVector) converter.toVector.invoke(value);
        int size = vector.size();
        boolean clamped = false;
        for (int i = 0; i < size; i++) {
            // With min [0, 0], max [10, 10] and value [12, 5], only component 0 is out of range;
            // it is coerced to 10, and [10, 5] is converted back.
            if (vector.get(i) < min.get(i) || vector.get(i) > max.get(i)) {
                vector.set(i, kotlin.ranges.RangesKt.coerceIn(vector.get(i), min.get(i), max.get(i)));
                clamped = true;
            }
        }
        // When no component moved, the caller's original object comes back without a round trip
        // through fromVector.
        return !clamped ? value : converter.fromVector.invoke(vector);
    }

    public static Object animateTo(AnimationState animationState, Object target, AnimSpec animationSpec, Continuation continuation) {
        // The holder's stored vector is turned back into a value; it seeds both the animation's
        // start vector and the block.
        Object vectorValue = ((VectorConverter) animationState.typeConverter).fromVector.invoke(((AnimatedValueState) animationState.valueHolder).vector);
        // The observable current value becomes the animation's initial value, alongside the
        // vector-derived one above.
        Object current = animationState.getCurrentValue();
        Intrinsics.checkNotNullParameter(animationSpec, "animationSpec");
        VectorConverter converter = (VectorConverter) animationState.typeConverter;
        Intrinsics.checkNotNullParameter(converter, "typeConverter");
        TargetAnimation animation = new TargetAnimation(animationSpec, converter, current, target, (AnimVector) converter.toVector.invoke(vectorValue));
        // The holder's last recorded time is handed to the block together with the animation.
        long timeNanos = ((AnimatedValueState) animationState.valueHolder).timeNanos;
        AnimateBlock block = new AnimateBlock(animationState, vectorValue, animation, timeNanos, null, null);
        TaskMutex mutex = (TaskMutex) animationState.runner;
        // A null runner throws here, before any work is queued.
        Objects.requireNonNull(mutex);
        // The coroutineScope result is returned as is, including the suspension marker when the
        // block has not finished.
        return CoroutineScopeKt.coroutineScope(new MutateTask(1, mutex, block, null), continuation);
    }

    public Object getCurrentValue() {
        return ((AnimatedValueState) this.valueHolder).valueState.getValue();
    }

    public Object snapTo(Object target, Continuation continuation) {
        SnapBlock block = new SnapBlock(this, target, null);
        TaskMutex mutex = (TaskMutex) this.runner;
        Objects.requireNonNull(mutex);
        Object result = CoroutineScopeKt.coroutineScope(new MutateTask(1, mutex, block, null), continuation);
        // The suspension marker is passed back unchanged so the caller suspends. Any completed
        // result is reported as Unit.INSTANCE.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public AnimationState() {
    }
}
