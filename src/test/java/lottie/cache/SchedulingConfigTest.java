package lottie.cache;

import static org.junit.Assert.*;

import java.util.EnumSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import providers.Source;
import scheduling.JobFlag;
import scheduling.PriorityConfig;
import scheduling.SchedulingConfig;
import tasks.TaskPriority;
import time.TimeSources;

@RunWith(RobolectricTestRunner.class)
public class SchedulingConfigTest {

    @Test
    public void getBuildsAConfigForEveryPriorityOnTheWallClock() {
        SchedulingConfig config = (SchedulingConfig) new TaggedHolder(0, new TaggedHolder(28)).get();
        assertSame(TimeSources.wallClock, config.clock);
        assertEquals(TaskPriority.values().length, config.values.size());
        PriorityConfig normal = config.values.get(TaskPriority.DEFAULT);
        assertEquals(30000L, normal.delta);
        assertEquals(86400000L, normal.maxAllowedDelay);
        assertTrue(normal.flags.isEmpty());
        assertEquals(1000L, config.values.get(TaskPriority.HIGHEST).delta);
        PriorityConfig veryLow = config.values.get(TaskPriority.VERY_LOW);
        assertEquals(86400000L, veryLow.delta);
        assertEquals(EnumSet.of(JobFlag.NETWORK_UNMETERED, JobFlag.DEVICE_IDLE), veryLow.flags);
        assertThrows(UnsupportedOperationException.class, () -> veryLow.flags.add(JobFlag.DEVICE_IDLE));
    }

    @Test
    public void getWithoutAClockThrows() {
        Source noClock = () -> null;
        NullPointerException e = assertThrows(NullPointerException.class, () -> new TaggedHolder(0, noClock).get());
        assertEquals("missing required property: clock", e.getMessage());
    }
}
