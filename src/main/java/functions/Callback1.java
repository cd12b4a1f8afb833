package functions;

import kotlin.jvm.functions.Function1;

/**
 * A callback taking one value, e.g. the listener a live-data observer forwards each change to.
 */
public interface Callback1 extends Function1<Object, Object> {
}
