package anim;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The body of a coroutine scope: runs a block through the mutex at the given priority (1 = default).
 */
public final class MutateTask implements Function2<CoroutineScope, Continuation<Object>, Object> {
    /**
     * TaskMutex refuses this priority if it is lower than that of the mutation already running.
     */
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
    public Object invoke(CoroutineScope scope, Continuation<Object> continuation) {
        // The block runs synchronously and its result is returned. A CancellationException from
        // the mutex passes up to the scope.
        return mutex.mutate(priority, block);
    }
}
