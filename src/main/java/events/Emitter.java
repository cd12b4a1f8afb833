package events;

/**
 * Receives the stages of one event stream.
 */
public interface Emitter {
    void onStarted(Payload payload);

    void onUpdated(Payload payload);

    void onFinished(Payload payload);

    /**
     * Cancel and completion carry no payload, unlike the other three stages.
     */
    void onCancelled();

    void onCompleted();
}
