/*
 * Wraps one image's size, format, planes and metadata, and releases them through close.
 */
package app.camera;

import android.media.Image;

import media.PlaneProxy;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    int getFormat();

    int getHeight();

    int getWidth();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();
}
