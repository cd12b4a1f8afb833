package app.camera;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import collection.MutableVector;
import impl.CaptureOptions;
import impl.OutputOptions;
import lazylayout.Interval;
import result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CameraValuesTest {
    @Test
    public void cameraValues() {
        assertThrows(NullPointerException.class, () -> new CameraState(0, null));
        Throwable cause = new RuntimeException();
        assertEquals(new CameraState(3, new StateError(1, cause)), new CameraState(3, new StateError(1, cause)));
        assertNotEquals(new CameraState(3, null), new CameraState(4, null));
        assertNotEquals(new StateError(1, cause), new StateError(1, new RuntimeException()));
        assertNotEquals(new StateError(1, null), new StateError(2, null));
        assertEquals(Map.of(CaptureOptions.PRIORITY, 4, OutputOptions.MODE, 0), DefaultConfig.DEFAULT.bundle.options);

        MutableVector intervals = new MutableVector();
        intervals.content = new Object[] {new Interval(0), new Interval(5), new Interval(12)};
        intervals.size = 3;
        assertEquals(1, BundleHelper.binarySearchKey(7, intervals));
        assertEquals(2, BundleHelper.binarySearchKey(20, intervals));

        Bundle bundle = new Bundle();
        ActivityResult result = new ActivityResult(-1, null);
        bundle.putParcelable("result", result);
        bundle.putParcelable("intent", new Intent());
        assertSame(result, BundleHelper.getParcelableCompat("result", bundle));
        assertNull(BundleHelper.getParcelableCompat("intent", bundle));
        assertEquals(1, BundleHelper.createDefaultConfig().items.size());
    }
}
