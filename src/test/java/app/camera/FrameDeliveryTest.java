/*
 * Exercises the image-delivery classes against Robolectric ImageReaders of PRIVATE format, whose
 * images have no planes under the NoPlanes shadow set for the whole class. A frame is delivered by
 * drawing into a reader's surface and idling the main looper, where the reader's listener runs;
 * frames are stamped 1, 2, ... in drawing order. Later tests build images by hand with FakeImage
 * to check plane wrapping, the NV21 layout and the open-image limiter, and the last ones check
 * small value classes and helpers.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.*;
import android.os.*;
import camera.CloseableResource;
import cameraimpl.ImageReaderProxy;
import capture.Session;
import collection.MutableVector;
import concurrent.ListenableFuture;
import events.*;
import impl.*;
import java.lang.reflect.Proxy;
import java.util.*;
import lazylayout.Interval;
import lottie.cache.TaggedHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import processing.YuvToJpegProcessor;
import result.ActivityResult;
import settings.Settings;
import store.Registry;
import vision.util.YuvConverter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeImage.NoPlanes.class)
public class FrameDeliveryTest {
    private static TaggedHolder holder(ImageReader reader) {
        return new TaggedHolder(0, reader);
    }

    private static ImageReader reader(int maxImages) {
        // maxImages caps how many images can be held at once, which the tests use to make an
        // acquire fail.
        return ImageReader.newInstance(4, 4, ImageFormat.PRIVATE, maxImages);
    }

    private static void frame(ImageReader reader) {
        FakeImage.draw(reader);
        // The reader's listener is posted to the main looper, so nothing is read until it idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertClosed(ImageReaderProxy reader) {
        // A closed proxy is expected to throw here rather than return null, so callers can tell a
        // closed reader from an empty one.
        IllegalStateException e = assertThrows(IllegalStateException.class, reader::acquireLatestImage);
        assertEquals("ImageReader closed.", e.getMessage());
    }

    @Test
    public void framesAreReadUpToMaxImagesAndMatchedByTimestamp() {
        ImageReader imageReader = reader(2);
        TaggedHolder holder = holder(imageReader);
        MetadataImageReader metadata = new MetadataImageReader(holder);
        List<ImageReaderProxy> told = new ArrayList<>();
        metadata.setImageListener(told::add, Runnable::run);
        frame(imageReader);
        frame(imageReader);
        frame(imageReader);
        // The third frame finds both buffers taken; that failure ends the read.
        assertEquals(List.of(1L, 2L), new ArrayList<>(metadata.pendingImages.keySet()));
        // Images wait in pendingImages, keyed by timestamp, until a capture result with the same
        // timestamp arrives, so the listener has not been told yet.
        assertTrue(told.isEmpty());

        metadata.onCaptureResult(new ImageInfoImpl(TagBundle.EMPTY_TAGS, 2L, 0));
        // The result for timestamp 2 matches one image, and the listener is told once.
        assertEquals(List.of(metadata), told);
        assertEquals(2L, metadata.acquireNextImage().getImageInfo().getTimestamp());
        // Frame 1 has no result yet, so after the matched image the next acquire gives null.
        assertNull(metadata.acquireNextImage());

        metadata.close();
        // A frame reaching the closed reader through a callback is not queued.
        new MultiCallback(0, metadata).onImageAvailable(holder(reader(2)));
        assertTrue(metadata.pendingImages.isEmpty());
        // A closed reader's error is rethrown, not taken for "no image".
        assertClosed(holder);
    }

    @Test
    public void dispatcherClosesTheLatestImageAndQueueReaderTakesAll() {
        ImageReader imageReader = reader(1);
        TaggedHolder holder = holder(imageReader);
        // With CallbackDispatcher kind 0 as the listener, the frame is taken and then closed by
        // the dispatcher.
        holder.setImageListener(new CallbackDispatcher(0), Runnable::run);
        frame(imageReader);
        // Clearing the listener leaves the next frame in the reader for the direct acquire below.
        holder.clearListener();
        FakeImage.draw(imageReader);
        // With one buffer, this acquire works only if the dispatcher closed its image.
        assertNotNull(holder.acquireNextImage());

        ImageReader queued = reader(3);
        // Capacity 1 keeps only the newest image; the three-buffer reader lets both frames be
        // acquired.
        ImageQueueReader queue = new ImageQueueReader(1);
        queue.attach(holder(queued), Runnable::run);
        FakeImage.draw(queued);
        frame(queued);
        // Both frames were read; the older one was closed to keep one.
        assertEquals(1, queue.queue.size());
        assertNotNull(queue.poll());
    }

    @Test
    @Config(shadows = FakeImage.NoContext.class)
    public void missingReaderContextGivesNull() {
        ImageReader imageReader = reader(1);
        FakeImage.draw(imageReader);
        // Under NoContext the setup failure makes both acquire calls return null, unlike the
        // closed case, which throws.
        assertNull(holder(imageReader).acquireLatestImage());
        assertNull(holder(imageReader).acquireNextImage());
    }

    @Test
    public void yuvProcessorClosesItsWriterOnlyWhenIdle() {
        // inFlight 0 and 1 stand for no image and one image being processed when the pipeline
        // closes.
        for (int inFlight = 0; inFlight < 2; inFlight++) {
            YuvToJpegProcessor processor = new YuvToJpegProcessor();
            processor.imageWriter = ImageWriter.newInstance(reader(1).getSurface(), 1);
            processor.processingImages = inFlight;
            TaggedHolder input = holder(reader(1));
            new ImageProcessorPipeline(processor, input).close();
            assertTrue(processor.closed);
            // The writer is invalidated only when nothing is in flight; with one image processing
            // it stays valid for that image.
            assertEquals(inFlight == 1, ReflectionHelpers.getField(processor.imageWriter, "mIsWriterValid"));
            // Closing the pipeline also closes its input reader.
            assertClosed(input);
        }
    }

    @Test
    public void closeDuringProcessingIsFinishedByTheProcessingCallback() {
        ImageReader in = reader(2);
        ImageReader out = reader(2);
        // A one-element array lets the lambda reach the pipeline, which exists only after the
        // constructor returns.
        ProcessingImageReader[] self = new ProcessingImageReader[1];
        List<Integer> processed = new ArrayList<>();
        ProcessingImageReader pipeline = new ProcessingImageReader(holder(in), holder(out), bundle -> {
            processed.add(bundle.images.size());
            self[0].close();
            // The close leaves the bundle to this processing.
            processed.add(bundle.images.size());
        }, 1);
        // Must be set before any input frame, or the callback's close would dereference null.
        self[0] = pipeline;
        List<ImageReaderProxy> told = new ArrayList<>();
        pipeline.setImageListener(told::add, Runnable::run);
        ListenableFuture closed = pipeline.getCloseFuture();
        frame(out);
        // An output frame goes to the listener straight away, with no processing.
        assertEquals(List.of(pipeline), told);

        frame(in);
        // Processing saw one image, and closing from inside the callback did not clear the bundle
        // under it.
        assertEquals(List.of(1, 1), processed);
        assertTrue(closed.isDone());
        // Once processing returned, the deferred close finished: the future completed, the bundle
        // emptied and both readers closed.
        assertTrue(pipeline.bundle.images.isEmpty());
        assertClosed(pipeline.inputReader);
        assertClosed(pipeline.outputReader);
        new TaggedHolder(1, pipeline).onSuccess(null);
        // A success callback arriving after close does not run processing again.
        assertEquals(2, processed.size());

        boolean[] released = {false};
        new TaggedHolder(2, (CloseableResource) () -> released[0] = true).onFailure(new Exception());
        // A failure callback with tag 2 releases the resource it holds.
        assertTrue(released[0]);
    }

    // 4x2 frame: Y rows padded to 6 bytes, V and U samples at pixel stride 2.
    private static FakeImage frame() {
        // Y plane reads 1 2 3 4, two padding bytes, then 5 6 7 8; the chroma planes hold 20, 21
        // and 10, 11 with a gap byte between samples.
        return new FakeImage(77L, FakeImage.plane(6, 1, 1, 2, 3, 4, 0, 0, 5, 6, 7, 8),
                FakeImage.plane(4, 2, 20, 0, 21), FakeImage.plane(4, 2, 10, 0, 11));
    }

    @Test
    public void wrapperPlanesAndLimiter() {
        FakeImage image = frame();
        ImageWrapper wrapper = new ImageWrapper(image);
        // The plane array is built once and returned each time, each entry wrapping the image's
        // own plane.
        assertSame(wrapper.getPlanes(), wrapper.getPlanes());
        assertSame(image.planes[2], wrapper.getPlanes()[2].plane);
        assertEquals(77L, wrapper.getImageInfo().getTimestamp());
        // An image with null planes gives an empty array instead of failing.
        assertEquals(0, new ImageWrapper(new FakeImage(1L, (android.media.Image.Plane[]) null)).getPlanes().length);

        ImageLimiter limiter = new ImageLimiter(new Settings());
        FakeImage first = new FakeImage(1L);
        FakeImage second = new FakeImage(2L);
        limiter.pending.add(first);
        limiter.pending.add(second);
        // Three images open, two waiting to be released.
        limiter.openCount = 3;
        limiter.onImageClosed(wrapper);
        // Two still open: nothing is released.
        assertEquals(2, limiter.openCount);
        assertFalse(first.closed);
        limiter.onImageClosed(wrapper);
        // The second close brings the count to 1 and closes only the oldest waiting image.
        assertTrue(first.closed);
        assertFalse(second.closed);
    }

    @Test
    public void yuvToNv21DropsRowPaddingAndInterleavesVu() {
        byte[] nv21 = YuvConverter.yuv420ToNv21(new ImageWrapper(frame()));
        // Traced: the Y rows keep 1-4 and 5-8 and drop the padding; chroma comes in pairs, third
        // plane first, giving 10 20 then 11 21. Only the 12 bytes a 4x2 frame needs are compared.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 11, 21}, Arrays.copyOf(nv21, 12));
    }

    @Test
    public void srgbCurves() {
        // Kind 13 maps 0.5 to about 0.2140 and kind 12 maps it back; negative inputs mirror the
        // positive curve.
        assertEquals(0.2140, new CallbackDispatcher(13).convertGamma(0.5), 1e-4);
        assertEquals(0.5, new CallbackDispatcher(12).convertGamma(0.2140), 1e-4);
        assertEquals(-0.2140, new CallbackDispatcher(13).convertGamma(-0.5), 1e-4);
        // Near zero the curve is linear: 0.001 times 12.92 is 0.01292.
        assertEquals(0.012920, new CallbackDispatcher(12).convertGamma(0.001), 1e-6);
        // Kind 3 passes the value through unchanged.
        assertEquals(0.5, new CallbackDispatcher(3).convertGamma(0.5), 0);
    }

    @Test
    public void emitterStages() {
        List<String> calls = new ArrayList<>();
        // The proxy records each method name; for void methods its boolean result is ignored.
        Emitter emitter = (Emitter) Proxy.newProxyInstance(Emitter.class.getClassLoader(), new Class<?>[] {Emitter.class},
                (proxy, method, args) -> calls.add(method.getName()));
        for (int kind = 6; kind <= 11; kind++) {
            new CallbackDispatcher(kind).dispatch(emitter, new Payload());
        }
        // Kinds 6 to 11 each make one call, and kinds 6 and 11 both end in onCompleted.
        assertEquals(List.of("onCompleted", "onStarted", "onUpdated", "onFinished", "onCancelled", "onCompleted"), calls);
    }

    @Test
    public void captureResultsGoToTheRegistryUntilClosed() {
        Registry registry = new Registry();
        ResultDispatcher dispatcher = new ResultDispatcher(registry);
        Session session = () -> "capture-1";
        dispatcher.handle(session);
        // The dispatcher stores each session under the id the session reports.
        assertSame(session, registry.get("capture-1").session);
        registry.close();
        dispatcher.handle(() -> "capture-2");
        assertNull(registry.get("capture-2"));
        // After close, new results are dropped and the stored ones are cleared.
        assertTrue(registry.results.isEmpty());
    }

    @Test
    public void cameraValues() {
        // State 0 rejects a null error, while states 3 and 4 below accept one.
        assertThrows(NullPointerException.class, () -> new CameraState(0, null));
        Throwable cause = new RuntimeException();
        // States compare state and error, and errors compare code and cause; two distinct
        // exceptions differ because Throwable keeps identity equality.
        assertEquals(new CameraState(3, new StateError(1, cause)), new CameraState(3, new StateError(1, cause)));
        assertNotEquals(new CameraState(3, null), new CameraState(4, null));
        assertNotEquals(new StateError(1, cause), new StateError(1, new RuntimeException()));
        assertNotEquals(new StateError(1, null), new StateError(2, null));
        assertEquals(Map.of(CaptureOptions.PRIORITY, 4, OutputOptions.MODE, 0), DefaultConfig.DEFAULT.bundle.options);

        MutableVector intervals = new MutableVector();
        intervals.content = new Object[] {new Interval(0), new Interval(5), new Interval(12)};
        intervals.size = 3;
        // Intervals start at 0, 5 and 12: key 7 falls in the one from 5, index 1, and key 20 in
        // the last, index 2.
        assertEquals(1, BundleHelper.binarySearchKey(7, intervals));
        assertEquals(2, BundleHelper.binarySearchKey(20, intervals));

        Bundle bundle = new Bundle();
        ActivityResult result = new ActivityResult(-1, null);
        bundle.putParcelable("result", result);
        bundle.putParcelable("intent", new Intent());
        assertSame(result, BundleHelper.getParcelableCompat("result", bundle));
        // A parcelable of another type under the key gives null.
        assertNull(BundleHelper.getParcelableCompat("intent", bundle));
        assertEquals(1, BundleHelper.createDefaultConfig().items.size());
    }
}
