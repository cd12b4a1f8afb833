// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior.
package com.google.android.material.bottomsheet;

import android.view.View;
import java.util.ArrayList;

/**
 * Does not extend CoordinatorLayout.Behavior, as the real class does.
 */
public class BottomSheetBehavior<V extends View> {

    public static final int STATE_EXPANDED = 3;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);
    }

    // The callbacks, in the order they were added.
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
}
