/*
 * Holds an image's fixed metadata (tag bundle, timestamp and rotation) and a list of close
 * listeners. The class itself only adds to that list.
 */
package app.camera;

import java.util.ArrayList;
import java.util.List;

import impl.TagBundle;

public final class ImageInfoImpl implements ImageInfo {
    public final TagBundle tags;
    public final long timestamp;
    public final int rotation;
    public final List<ImageCloseListener> closeListeners = new ArrayList<>();

    public ImageInfoImpl(TagBundle tags, long timestamp, int rotation) {
        this.tags = tags;
        this.timestamp = timestamp;
        this.rotation = rotation;
    }

    @Override
    public int getRotation() {
        return this.rotation;
    }

    @Override
    public TagBundle getTagBundle() {
        return this.tags;
    }

    /**
     * Synchronized on this object so that concurrent adds cannot corrupt the ArrayList.
     */
    @Override
    public synchronized void addCloseListener(ImageCloseListener listener) {
        this.closeListeners.add(listener);
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }
}
