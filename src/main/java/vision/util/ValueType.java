package vision.util;

/**
 * The kind of value an AnimationStateSnapshot describes; only its type is read.
 */
public final class ValueType {
}
