package app.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.camera.DispatchRunnable;

/**
 * Places a banner view in a layout pinned to the top ("TOP") or the bottom of the activity's content.
 */
public final class ViewPlacer {
    public final Activity activity;
    public final String position;
    public ViewGroup topLayout;
    public ViewGroup bottomLayout;

    public ViewPlacer(Activity activity, String position) {
        this.activity = activity;
        this.position = position;
    }

    public void place(View v) {
        // Kind 14 does the placing once posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 14, v));
    }

    /** Finds the two banner layouts in the content view, adding them (hidden) the first time. */
    public void prepareLayouts() {
        topLayout = layout("bannerTop", Gravity.TOP);
        bottomLayout = layout("bannerBottom", Gravity.BOTTOM);
    }

    private ViewGroup layout(String tag, int gravity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The lookup is by tag, so repeated calls reuse the layout instead of stacking new ones.
        ViewGroup found = content.findViewWithTag(tag);
        if (found != null) {
            return found;
        }
        LinearLayout created = new LinearLayout(activity);
        created.setOrientation(LinearLayout.VERTICAL);
        created.setTag(tag);
        // The layout stays hidden until a banner is placed in it.
        created.setVisibility(View.GONE);
        // The gravity in these FrameLayout parameters pins the layout to the top or bottom of the
        // content view.
        content.addView(created, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return created;
    }
}
