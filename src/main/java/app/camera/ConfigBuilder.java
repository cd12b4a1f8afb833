package app.camera;

import impl.MutableConfig;

/**
 * Collects the options of one use case; kind names the use case.
 */
public final class ConfigBuilder {
    public final int kind;
    /**
     * Each builder has its own options, not shared with other builders.
     */
    public final MutableConfig options = new MutableConfig();

    public ConfigBuilder(int kind) {
        this.kind = kind;
    }
}
