package sheet;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import viewsupport.InsetsSnapshot;

/**
 * Keeps an expanded sheet's content below the status bar by padding it with the top inset.
 */
public final class InsetsCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final View sheet;
    public final InsetsSnapshot insets;

    public InsetsCallback(View sheet, InsetsSnapshot insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    // The padding needs nothing of the window.
    public void attach(Window window) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Only an expanded sheet gets the status bar's top inset. Any other state, or unknown
        // insets, sets the top padding to 0.
        int top = newState == BottomSheetBehavior.STATE_EXPANDED && insets.insets != null
                ? insets.insets.getInsets(WindowInsets.Type.statusBars()).top : 0;
        // The left, right and bottom padding are kept.
        sheet.setPadding(sheet.getPaddingLeft(), top, sheet.getPaddingRight(), sheet.getPaddingBottom());
    }
}
