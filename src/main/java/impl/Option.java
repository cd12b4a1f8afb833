package impl;

/**
 * The key of one config value.
 */
public final class Option {
    /**
     * Compared by identity; two Options with the same id are distinct keys.
     */
    public final String id;

    public Option(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
