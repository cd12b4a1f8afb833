package app.bridge;

import kotlin.jvm.internal.Intrinsics;

/**
 * An action with an optional url and button; seenMask says which were read (bit 1 url, bit 2 button).
 */
public final class Action {
    public final String url;
    public final ActionButton button;

    public Action(int seenMask, String url, ActionButton button) {
        // A field not set in seenMask is null, even if a value was passed. For example, mask 2
        // keeps only the button.
        this.url = (seenMask & 1) == 0 ? null : url;
        this.button = (seenMask & 2) == 0 ? null : button;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Action)) {
            return false;
        }
        Action action = (Action) other;
        // Intrinsics.areEqual treats two nulls as equal, so two empty actions match.
        if (!Intrinsics.areEqual(this.url, action.url)) {
            return false;
        }
        return Intrinsics.areEqual(this.button, action.button);
    }

    @Override
    public final int hashCode() {
        String url = this.url;
        // The 31-multiplier combination of NoInternetData, with 0 for null.
        int result = (url == null ? 0 : url.hashCode()) * 31;
        ActionButton button = this.button;
        return result + (button != null ? button.hashCode() : 0);
    }
}
