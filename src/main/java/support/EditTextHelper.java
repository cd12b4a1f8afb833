package support;

import android.widget.EditText;

/**
 * Helps the edit text it was made for.
 */
public final class EditTextHelper {

    /**
     * The edit text this helper belongs to, fixed at construction.
     */
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
