/*
 * Holds a time source and the delay settings for each task priority, keyed by that priority.
 */
package scheduling;

import java.util.Map;
import tasks.TaskPriority;
import time.TimeSource;

public final class SchedulingConfig {

    public final TimeSource clock;
    public final Map<TaskPriority, PriorityConfig> values;

    public SchedulingConfig(TimeSource clock, Map<TaskPriority, PriorityConfig> values) {
        this.clock = clock;
        this.values = values;
    }
}
