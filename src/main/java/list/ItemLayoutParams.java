package list;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Margins plus the insets that item decorations add around a child.
 */
public final class ItemLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Starts empty; decorations fill it, separate from the margins.
     */
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
