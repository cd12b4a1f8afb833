package impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Config values being set; a later insert of the same option replaces the earlier value.
 */
public final class MutableConfig {
    /**
     * Keys match by identity, since Option does not override equals.
     */
    public final Map<Option, Object> options = new LinkedHashMap<>();

    public void insert(Option option, Object value) {
        this.options.put(option, value);
    }
}
