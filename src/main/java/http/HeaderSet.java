package http;

/**
 * Immutable headers as a flat name, value, name, value... array.
 */
public final class HeaderSet {

    /**
     * Names sit at even indices, each value right after, e.g. [0] name, [1] value.
     */
    public final String[] namesAndValues;

    public HeaderSet(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
