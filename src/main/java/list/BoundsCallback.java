package list;

import android.view.View;

/**
 * Edges of the parent and of its children along the layout axis.
 */
public interface BoundsCallback {
    /**
     * Start and end values lie along the layout axis only.
     */
    int parentStart();

    int parentEnd();

    int childStart(View view);

    int childEnd(View view);

    View childViewAt(int index);
}
