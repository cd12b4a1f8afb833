/*
 * Immutable pair of an error code and an optional cause. It is compared, hashed and printed using
 * both fields.
 */
package app.camera;

import java.util.Objects;

public final class StateError {
    public final int code;
    public final Throwable cause;

    public StateError(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StateError)) {
            return false;
        }
        StateError stateError = (StateError) obj;
        if (this.code != stateError.code) {
            return false;
        }
        return Objects.equals(this.cause, stateError.cause);
    }

    @Override
    public final int hashCode() {
        // For example, code 2 with no cause gives 2 ^ 1000003 = 1000001, which is multiplied by
        // 1000003 with int overflow and then XORed with 0.
        int hash = (this.code ^ 1000003) * 1000003;
        Throwable th = this.cause;
        return hash ^ (th == null ? 0 : th.hashCode());
    }

    @Override
    public final String toString() {
        return "StateError{code=" + this.code + ", cause=" + this.cause + "}";
    }
}
