package impl;

import java.util.Collections;
import java.util.Map;

/**
 * Tags attached to a capture and carried by its images.
 */
public final class TagBundle {
    /**
     * A shared empty instance; its map is read-only.
     */
    public static final TagBundle EMPTY_TAGS = new TagBundle(Collections.emptyMap());

    public final Map<String, Object> tags;

    public TagBundle(Map<String, Object> tags) {
        this.tags = tags;
    }
}
