/*
 * Immutable value that pairs a camera state type with an optional error and builds equality,
 * hashing and text from both fields. A type of 0 is rejected.
 */
package app.camera;

import camera2.EnumUtil;

import java.util.Objects;

public final class CameraState {
    public final int type;
    public final StateError error;

    public CameraState(int type, StateError error) {
        // 0 is treated as an absent type and rejected with a NullPointerException, so every
        // instance holds a non-zero type.
        if (type != 0) {
            this.type = type;
            this.error = error;
            return;
        }
        throw new NullPointerException("Null type");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CameraState)) {
            return false;
        }
        CameraState cameraState = (CameraState) obj;
        if (!EnumUtil.equal(this.type, cameraState.type)) {
            return false;
        }
        // Objects.equals makes two null errors compare equal.
        return Objects.equals(this.error, cameraState.error);
    }

    @Override
    public final int hashCode() {
        // The type is hashed through EnumUtil.ordinal, matching how equals compares it through
        // EnumUtil.
        int hash = (EnumUtil.ordinal(this.type) ^ 1000003) * 1000003;
        StateError stateError = this.error;
        return hash ^ (stateError == null ? 0 : stateError.hashCode());
    }

    @Override
    public final String toString() {
        return "CameraState{type=" + CameraEnums.typeName(this.type) + ", error=" + this.error + "}";
    }
}
