package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.Looper;

import camera.CloseableResource;
import cameraimpl.ImageReaderProxy;
import concurrent.ListenableFuture;
import impl.TagBundle;
import lottie.cache.TaggedHolder;
import processing.YuvToJpegProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeImage.NoPlanes.class)
public class FrameDeliveryTest {
    private static TaggedHolder holder(ImageReader reader) {
        return new TaggedHolder(0, reader);
    }

    private static ImageReader reader(int maxImages) {
        return ImageReader.newInstance(4, 4, ImageFormat.PRIVATE, maxImages);
    }

    private static void frame(ImageReader reader) {
        FakeImage.draw(reader);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertClosed(ImageReaderProxy reader) {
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
        assertTrue(told.isEmpty());

        metadata.onCaptureResult(new ImageInfoImpl(TagBundle.EMPTY_TAGS, 2L, 0));
        assertEquals(List.of(metadata), told);
        assertEquals(2L, metadata.acquireNextImage().getImageInfo().getTimestamp());
        assertNull(metadata.acquireNextImage());

        metadata.close();
        new MultiCallback(0, metadata).onImageAvailable(holder(reader(2)));
        assertTrue(metadata.pendingImages.isEmpty());
        // A closed reader's error is rethrown, not taken for "no image".
        assertClosed(holder);
    }

    @Test
    public void dispatcherClosesTheLatestImageAndQueueReaderTakesAll() {
        ImageReader imageReader = reader(1);
        TaggedHolder holder = holder(imageReader);
        holder.setImageListener(new CallbackDispatcher(0), Runnable::run);
        frame(imageReader);
        holder.clearListener();
        FakeImage.draw(imageReader);
        // With one buffer, this acquire works only if the dispatcher closed its image.
        assertNotNull(holder.acquireNextImage());

        ImageReader queued = reader(3);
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
        assertNull(holder(imageReader).acquireLatestImage());
        assertNull(holder(imageReader).acquireNextImage());
    }

    @Test
    public void yuvProcessorClosesItsWriterOnlyWhenIdle() {
        for (int inFlight = 0; inFlight < 2; inFlight++) {
            YuvToJpegProcessor processor = new YuvToJpegProcessor();
            processor.imageWriter = ImageWriter.newInstance(reader(1).getSurface(), 1);
            processor.processingImages = inFlight;
            TaggedHolder input = holder(reader(1));
            new ImageProcessorPipeline(processor, input).close();
            assertTrue(processor.closed);
            assertEquals(inFlight == 1, ReflectionHelpers.getField(processor.imageWriter, "mIsWriterValid"));
            assertClosed(input);
        }
    }

    @Test
    public void closeDuringProcessingIsFinishedByTheProcessingCallback() {
        ImageReader in = reader(2);
        ImageReader out = reader(2);
        ProcessingImageReader[] self = new ProcessingImageReader[1];
        List<Integer> processed = new ArrayList<>();
        ProcessingImageReader pipeline = new ProcessingImageReader(holder(in), holder(out), bundle -> {
            processed.add(bundle.images.size());
            self[0].close();
            // The close leaves the bundle to this processing.
            processed.add(bundle.images.size());
        }, 1);
        self[0] = pipeline;
        List<ImageReaderProxy> told = new ArrayList<>();
        pipeline.setImageListener(told::add, Runnable::run);
        ListenableFuture closed = pipeline.getCloseFuture();
        frame(out);
        assertEquals(List.of(pipeline), told);

        frame(in);
        assertEquals(List.of(1, 1), processed);
        assertTrue(closed.isDone());
        assertTrue(pipeline.bundle.images.isEmpty());
        assertClosed(pipeline.inputReader);
        assertClosed(pipeline.outputReader);
        new TaggedHolder(1, pipeline).onSuccess(null);
        assertEquals(2, processed.size());

        boolean[] released = {false};
        new TaggedHolder(2, (CloseableResource) () -> released[0] = true).onFailure(new Exception());
        assertTrue(released[0]);
    }
}
