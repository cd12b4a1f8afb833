package layout;

/**
 * stage 5 is idle; the flags tell what still waits to run.
 */
public final class LayoutState {

    /**
     * Starts idle (5) with nothing pending.
     */
    public int stage = 5;
    public boolean measurePending;
    public boolean layoutPending;
}
