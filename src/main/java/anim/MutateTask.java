package anim;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * Runs a block through the mutex at the given priority (1 = default).
 */
public final class MutateTask implements Function0<Object> {
    public final int priority;
    public final TaskMutex mutex;
    public final Function0 block;

    // The continuation is the caller's completion; the task runs at once, so it is not kept.
    public MutateTask(int priority, TaskMutex mutex, Function0 block, Continuation continuation) {
        this.priority = priority;
        this.mutex = mutex;
        this.block = block;
    }

    @Override
    public Object invoke() {
        return mutex.mutate(priority, block);
    }
}
