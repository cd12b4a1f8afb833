package scheduling;

import java.util.Set;

/**
 * delta: the base delay in ms; maxAllowedDelay: the longest delay in ms; flags: conditions to wait for.
 */
public final class PriorityConfig {

    public final long delta;
    public final long maxAllowedDelay;
    public final Set<JobFlag> flags;

    /**
     * The values are stored as given, with no range check on the delays.
     */
    public PriorityConfig(long delta, long maxAllowedDelay, Set<JobFlag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
