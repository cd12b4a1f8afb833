package animcore;

import anim.AnimSpec;

/**
 * An animation spec over vectors; times are in nanoseconds.
 */
public interface VectorSpec extends AnimSpec {
    /**
     * It takes and returns nothing, so any effect stays inside the implementing spec.
     */
    void ensureSpec();
}
