package layoutapi;

/**
 * Where a laid-out node sits in its window.
 */
public final class Coordinates {

    /**
     * Mutable fields; keep a copy if a later change must not show.
     */
    public int left;
    public int top;
}
