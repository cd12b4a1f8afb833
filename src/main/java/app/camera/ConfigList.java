package app.camera;

import cameraimpl.ConfigItem;

import java.util.List;

/**
 * The capture stages of one capture, in order.
 */
public final class ConfigList {
    public final List<ConfigItem> items;

    public ConfigList(List<ConfigItem> items) {
        // The list is held as given. Its order is the order of the stages.
        this.items = items;
    }
}
