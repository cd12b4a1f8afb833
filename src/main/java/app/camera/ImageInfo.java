/*
 * Describes one image's rotation, tags and timestamp, and accepts listeners for its closing.
 */
package app.camera;

import impl.TagBundle;

public interface ImageInfo {
    int getRotation();

    TagBundle getTagBundle();

    void addCloseListener(ImageCloseListener listener);

    long getTimestamp();
}
