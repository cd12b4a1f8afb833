package events;

/**
 * Hands a payload to an emitter.
 */
public interface Dispatchable {
    /**
     * Each implementation picks which Emitter stage receives the payload.
     */
    void dispatch(Emitter emitter, Payload payload);
}
