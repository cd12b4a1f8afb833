package app.bridge;

/**
 * An action with an optional url and button; seenMask says which were read (bit 1 url, bit 2 button).
 */
public final class Action {
    public final String url;
    public final ActionButton button;

    public Action(int seenMask, String url, ActionButton button) {
        this.url = (seenMask & 1) == 0 ? null : url;
        this.button = (seenMask & 2) == 0 ? null : button;
    }
}
