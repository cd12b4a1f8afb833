package anim;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function0;

/**
 * Runs one mutation at a time. Another thread waits for the lock; a nested mutation of lower
 * priority than the running one is refused.
 */
public final class TaskMutex {
    /**
     * -1 means nothing is running, so any priority of 0 or more is accepted.
     */
    private int runningPriority = -1;

    public synchronized Object mutate(int priority, Function0 block) {
        // An equal priority may nest. Only a strictly lower one is refused.
        if (priority < runningPriority) {
            throw new CancellationException("Current mutation had a higher priority");
        }
        int outer = runningPriority;
        runningPriority = priority;
        try {
            return block.invoke();
        } finally {
            // Restored even when the block throws, so later mutations see the outer priority.
            runningPriority = outer;
        }
    }
}
