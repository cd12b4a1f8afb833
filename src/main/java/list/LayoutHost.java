/*
 * Exposes the parent ViewGroup's height, vertical padding and children by index, each read from
 * the parent on every call.
 */
package list;

import android.view.View;
import android.view.ViewGroup;

/**
 * The parent a layout manager lays children out in.
 */
public final class LayoutHost {

    public final ViewGroup parent;

    public LayoutHost(ViewGroup parent) {
        this.parent = parent;
    }

    public int getHeight() {
        return parent.getHeight();
    }

    public int paddingTop() {
        return parent.getPaddingTop();
    }

    public int paddingBottom() {
        return parent.getPaddingBottom();
    }

    /**
     * Returns null for an index outside the children, as ViewGroup.getChildAt does.
     */
    public View childAt(int index) {
        return parent.getChildAt(index);
    }
}
