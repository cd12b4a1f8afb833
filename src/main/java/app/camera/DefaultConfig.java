/*
 * Builds one shared Config when the class loads: a kind-1 builder gets capture priority 4 and
 * output mode 0, then the options are bundled.
 */
package app.camera;

import impl.CaptureOptions;
import impl.Config;
import impl.MutableConfig;
import impl.Option;
import impl.OptionsBundle;
import impl.OutputOptions;

public final class DefaultConfig {
    public static final Config DEFAULT;

    static {
        ConfigBuilder builder = new ConfigBuilder(1);
        Option priority = CaptureOptions.PRIORITY;
        MutableConfig config = builder.options;
        config.insert(priority, 4);
        config.insert(OutputOptions.MODE, 0);
        DEFAULT = new Config(OptionsBundle.from(config));
    }
}
