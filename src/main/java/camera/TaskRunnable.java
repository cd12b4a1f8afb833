package camera;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A view task chosen by kind. Kind 5 shows the soft keyboard for the view that has focus.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final View view;

    public TaskRunnable(int kind, View view) {
        // Any other kind fails here, at construction, not later in run.
        if (kind != 5) {
            throw new IllegalArgumentException("Unknown task kind " + kind);
        }
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for neither an implicit nor a forced show.
        imm.showSoftInput(view, 0);
    }
}
