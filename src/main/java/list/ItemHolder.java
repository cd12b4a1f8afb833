package list;

import android.view.View;

/**
 * A list item's view and its state in the list.
 */
public final class ItemHolder {

    public final View itemView;
    /**
     * Set when the item left the data set; isInvalid reports it.
     */
    public boolean removed;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    // No pool recycles holders here, so there is nothing to hold back.
    public void setRecyclable(boolean recyclable) {
    }

    // A holder whose item left the data set has no place to move to.
    public boolean isInvalid() {
        return removed;
    }
}
