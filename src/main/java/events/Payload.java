package events;

/**
 * The value an emitter event carries.
 */
public class Payload {
}
