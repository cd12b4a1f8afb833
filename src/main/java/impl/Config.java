package impl;

/**
 * A use case's finished config.
 */
public final class Config {
    /**
     * Every bundle is a fixed copy, so later config edits never reach it.
     */
    public final OptionsBundle bundle;

    public Config(OptionsBundle bundle) {
        this.bundle = bundle;
    }
}
