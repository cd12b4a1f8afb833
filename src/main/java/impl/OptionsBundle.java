package impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A fixed copy of config values.
 */
public final class OptionsBundle {
    public final Map<Option, Object> options;

    private OptionsBundle(Map<Option, Object> options) {
        this.options = options;
    }

    // Later changes to the mutable config do not reach the copy.
    public static OptionsBundle from(MutableConfig config) {
        // Copied in insertion order and wrapped read-only, so nobody can change the bundle's map.
        return new OptionsBundle(Collections.unmodifiableMap(new LinkedHashMap<>(config.options)));
    }
}
