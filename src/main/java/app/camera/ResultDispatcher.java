/*
 * A Task whose handle behaviour depends on which constructor ran. The no-argument form keeps its
 * own HashSet and drains it. The Registry form records each session in the registry under the
 * session's key as a new Entry and then calls flush.
 */
package app.camera;

import java.util.HashSet;
import java.util.Objects;

import impl.Task;
import store.Entry;
import store.Registry;
import capture.Session;

public final class ResultDispatcher extends Task {
        public final int kind;
        /**
         * Holds a HashSet when kind is 0 and a Registry when kind is 1; handle casts it back
         * according to kind.
         */
        public final Object target;

    public ResultDispatcher() {
        super();
        this.kind = 0;
        this.target = new HashSet<>();
    }

    public ResultDispatcher(Registry registry) {
        super();
        this.kind = 1;
        this.target = registry;
    }

    private final void drain(Session session) {
        HashSet hashSet = (HashSet) this.target;
        synchronized (hashSet) {
            for (Object pending : new HashSet((HashSet) this.target)) {
                Objects.requireNonNull((Pending) pending);
                throw null;
            }
        }
    }

    @Override
    public final void handle(Session session) {
        switch (this.kind) {
            case 0:
                drain(session);
                break;
            default:
                Registry registry = (Registry) this.target;
                // The closed check, the insertion and the flush all run under the registry's lock,
                // so no session is added once closed is set by code that holds the same lock.
                synchronized (registry.lock) {
                    if (!registry.closed) {
                        registry.results.put(session.getKey(), new Entry(session));
                        registry.flush();
                    }
                }
                break;
        }
    }
}
