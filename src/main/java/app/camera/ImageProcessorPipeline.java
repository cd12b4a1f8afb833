package app.camera;

import cameraimpl.ImageReaderProxy;
import processing.YuvToJpegProcessor;

/**
 * A reader whose images a YUV to JPEG processor turns into JPEG.
 */
public final class ImageProcessorPipeline {
    public final YuvToJpegProcessor processor;
    // Null once the pipeline has no reader.
    public ImageReaderProxy imageReader;

    public ImageProcessorPipeline(YuvToJpegProcessor processor, ImageReaderProxy imageReader) {
        this.processor = processor;
        this.imageReader = imageReader;
    }

    // Closes the processor first, then the reader.
    public void close() {
        // The pipeline itself is passed along, so the closing step can reach imageReader only when
        // it runs.
        new DispatchRunnable(this.processor, 1, this).run();
    }
}
