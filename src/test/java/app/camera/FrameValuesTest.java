package app.camera;

import static org.junit.Assert.*;

import capture.Session;
import events.Emitter;
import events.Payload;
import settings.Settings;
import store.Registry;
import vision.util.YuvConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameValuesTest {
    // 4x2 frame: Y rows padded to 6 bytes, V and U samples at pixel stride 2.
    private static FakeImage frame() {
        return new FakeImage(77L, FakeImage.plane(6, 1, 1, 2, 3, 4, 0, 0, 5, 6, 7, 8),
                FakeImage.plane(4, 2, 20, 0, 21), FakeImage.plane(4, 2, 10, 0, 11));
    }

    @Test
    public void wrapperPlanesAndLimiter() {
        FakeImage image = frame();
        ImageWrapper wrapper = new ImageWrapper(image);
        assertSame(wrapper.getPlanes(), wrapper.getPlanes());
        assertSame(image.planes[2], wrapper.getPlanes()[2].plane);
        assertEquals(77L, wrapper.getImageInfo().getTimestamp());
        assertEquals(0, new ImageWrapper(new FakeImage(1L, (android.media.Image.Plane[]) null)).getPlanes().length);

        ImageLimiter limiter = new ImageLimiter(new Settings());
        FakeImage first = new FakeImage(1L);
        FakeImage second = new FakeImage(2L);
        limiter.pending.add(first);
        limiter.pending.add(second);
        limiter.openCount = 3;
        limiter.onImageClosed(wrapper);
        // Two still open: nothing is released.
        assertEquals(2, limiter.openCount);
        assertFalse(first.closed);
        limiter.onImageClosed(wrapper);
        assertTrue(first.closed);
        assertFalse(second.closed);
    }

    @Test
    public void yuvToNv21DropsRowPaddingAndInterleavesVu() {
        byte[] nv21 = YuvConverter.yuv420ToNv21(new ImageWrapper(frame()));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 11, 21}, Arrays.copyOf(nv21, 12));
    }

    @Test
    public void srgbCurves() {
        assertEquals(0.2140, new CallbackDispatcher(13).convertGamma(0.5), 1e-4);
        assertEquals(0.5, new CallbackDispatcher(12).convertGamma(0.2140), 1e-4);
        assertEquals(-0.2140, new CallbackDispatcher(13).convertGamma(-0.5), 1e-4);
        assertEquals(0.012920, new CallbackDispatcher(12).convertGamma(0.001), 1e-6);
        assertEquals(0.5, new CallbackDispatcher(3).convertGamma(0.5), 0);
    }

    @Test
    public void emitterStages() {
        List<String> calls = new ArrayList<>();
        Emitter emitter = (Emitter) Proxy.newProxyInstance(Emitter.class.getClassLoader(), new Class<?>[] {Emitter.class},
                (proxy, method, args) -> calls.add(method.getName()));
        for (int kind = 6; kind <= 11; kind++) {
            new CallbackDispatcher(kind).dispatch(emitter, new Payload());
        }
        assertEquals(List.of("onCompleted", "onStarted", "onUpdated", "onFinished", "onCancelled", "onCompleted"), calls);
    }

    @Test
    public void captureResultsGoToTheRegistryUntilClosed() {
        Registry registry = new Registry();
        ResultDispatcher dispatcher = new ResultDispatcher(registry);
        Session session = () -> "capture-1";
        dispatcher.handle(session);
        assertSame(session, registry.get("capture-1").session);
        registry.close();
        dispatcher.handle(() -> "capture-2");
        assertNull(registry.get("capture-2"));
        assertTrue(registry.results.isEmpty());
    }
}
