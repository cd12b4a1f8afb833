package viewsupport;

/**
 * Where an item's view sat at one layout pass.
 */
public final class ItemBounds {

    /**
     * Only the top-left corner is kept; the size is not recorded.
     */
    public final int left;
    public final int top;

    public ItemBounds(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
