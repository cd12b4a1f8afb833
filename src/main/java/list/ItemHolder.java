package list;

import android.view.View;

/**
 * A list item's view and its state in the list.
 */
public final class ItemHolder {

    public final View itemView;
    public boolean removed;
    private int notRecyclableCount;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    // Calls nest: each false needs its own true before the holder can be recycled again.
    public void setRecyclable(boolean recyclable) {
        notRecyclableCount = recyclable ? Math.max(0, notRecyclableCount - 1) : notRecyclableCount + 1;
    }

    public boolean isRecyclable() {
        return notRecyclableCount == 0;
    }

    // A holder whose item left the data set has no place to move to.
    public boolean isInvalid() {
        return removed;
    }
}
