package viewsupport;

import android.view.WindowInsets;

/**
 * The window insets at one moment.
 */
public final class InsetsSnapshot {

    public final WindowInsets insets;

    public InsetsSnapshot(WindowInsets insets) {
        // Holds the reference as given; WindowInsets itself is immutable.
        this.insets = insets;
    }
}
