package app.camera;

import impl.TagBundle;
import util.OnCloseListener;

/**
 * Metadata for one image. Listeners added here are notified when it closes.
 */
public interface ImageInfo {
    int getRotation();

    TagBundle getTagBundle();

    void addCloseListener(OnCloseListener listener);

    long getTimestamp();
}
