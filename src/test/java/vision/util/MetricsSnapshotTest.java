package vision.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetricsSnapshotTest {

    @Test
    public void copiesTheBuildersSixValues() {
        MetricsSnapshotBuilder builder = new MetricsSnapshotBuilder();
        builder.firstValue = 1L;
        builder.secondValue = 2L;
        builder.thirdValue = 3L;
        builder.fourthValue = 4L;
        builder.fifthValue = 5L;
        MetricsSnapshot snapshot = new MetricsSnapshot(builder);
        assertArrayEquals(new Long[] {1L, 2L, 3L, 4L, 5L, null}, new Long[] {snapshot.firstValue,
                snapshot.secondValue, snapshot.thirdValue, snapshot.fourthValue, snapshot.fifthValue, snapshot.sixthValue});
    }

    @Test(expected = ClassCastException.class)
    public void aValueThatIsNoLongIsRefused() {
        MetricsSnapshotBuilder builder = new MetricsSnapshotBuilder();
        builder.sixthValue = 6;
        new MetricsSnapshot(builder);
    }
}
