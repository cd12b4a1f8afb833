package scopes;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    // Runs the block at once on the calling thread. It never suspends, so the result goes straight
    // back and the continuation is not resumed.
    public static Object run(Object block, Continuation continuation) {
        return ((Function0) block).invoke();
    }
}
