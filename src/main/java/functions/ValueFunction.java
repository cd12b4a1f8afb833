package functions;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument conversion, e.g. a value to its vector and back (animation.VectorConverter).
 */
public interface ValueFunction extends Function1<Object, Object> {
}
