/*
 * Exposes a platform Image through ImageProxy. The constructor wraps each plane in a PlaneProxy
 * and builds the metadata once. Methods that touch the Image or its planes are synchronized on the
 * wrapper, so close cannot interleave with another synchronized read. getImageInfo returns the
 * prebuilt metadata without locking.
 */
package app.camera;

import android.media.Image;

import impl.TagBundle;
import media.PlaneProxy;

public final class ImageWrapper implements ImageProxy {
        public final Image image;
        public final PlaneProxy[] planes;
        public final ImageInfoImpl imageInfo;

    public ImageWrapper(Image image) {
        this.image = image;
        Image.Plane[] planes = image.getPlanes();
        // A null plane array gives an empty array, so getPlanes never returns null.
        if (planes != null) {
            this.planes = new PlaneProxy[planes.length];
            for (int i = 0; i < planes.length; i++) {
                this.planes[i] = new PlaneProxy(1, planes[i]);
            }
        } else {
            this.planes = new PlaneProxy[0];
        }
        TagBundle emptyTags = TagBundle.EMPTY_TAGS;
        long timestamp = image.getTimestamp();
        // The tags are always empty and the third argument is fixed at 0; only the timestamp comes
        // from the image, and it is read once here.
        this.imageInfo = new ImageInfoImpl(emptyTags, timestamp, 0);
    }

    @Override
    public final synchronized Image getImage() {
        return this.image;
    }

    @Override
    public final synchronized int getFormat() {
        return this.image.getFormat();
    }

    @Override
    public final synchronized int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final synchronized int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final synchronized void close() {
        this.image.close();
    }

    @Override
    public final synchronized PlaneProxy[] getPlanes() {
        return this.planes;
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.imageInfo;
    }
}
