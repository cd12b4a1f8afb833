package sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A dialog that shows one sheet view driven by its behavior.
 */
public final class SheetDialog extends Dialog {

    public InsetsCallback insetsCallback;
    /**
     * Created here rather than taken from the sheet's layout parameters.
     */
    public final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
    public final View sheetView;

    public SheetDialog(Context context, View sheetView) {
        super(context);
        this.sheetView = sheetView;
        // The sheet view becomes the whole content of the dialog.
        setContentView(sheetView);
    }
}
