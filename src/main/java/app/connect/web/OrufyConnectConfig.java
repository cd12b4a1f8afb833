/*
 * Holds a client id and a mutable enabled flag that starts false.
 */
package app.connect.web;

import kotlin.jvm.internal.Intrinsics;

public final class OrufyConnectConfig {

    public final String clientId;

    public Boolean enabled;

    public OrufyConnectConfig(String clientId) {
        this.clientId = clientId;
        this.enabled = Boolean.FALSE;
    }

    /**
     * Identity rests on clientId alone, so configs with the same id but different enabled values
     * are equal and hash alike.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrufyConnectConfig)) {
            return false;
        }
        OrufyConnectConfig orufyConnectConfig = (OrufyConnectConfig) obj;
        return Intrinsics.areEqual(this.clientId, orufyConnectConfig.clientId);
    }

    public final int hashCode() {
        // A null clientId makes hashCode throw, though equals accepts it.
        return this.clientId.hashCode();
    }

    public final String toString() {
        return "OrufyConnectConfig(clientId=" + this.clientId + ')';
    }
}
