// Stand-in for androidx.recyclerview.widget.RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import list.ItemAnimatorImpl;
import list.ItemHolder;

/**
 * Extends FrameLayout here; the real RecyclerView extends ViewGroup directly.
 */
public class RecyclerView extends FrameLayout {

    public static final class Recycler {
        public final ArrayList<ItemHolder> scrap = new ArrayList<>();

        // A holder taken out of the scrap is no longer offered for reuse.
        public void detachHolder(ItemHolder holder) {
            scrap.remove(holder);
        }
    }

    // The item animator.
    public Object mItemAnimator = new ItemAnimatorImpl();
    public final Recycler mRecycler = new Recycler();
    private boolean animationsPosted;

    public RecyclerView(Context context) {
        super(context);
    }

    // Posts one run of the animator's pending animations on the next frame.
    public void postAnimationRunner() {
        if (!animationsPosted && mItemAnimator instanceof ItemAnimatorImpl) {
            animationsPosted = true;
            postOnAnimation(() -> {
                animationsPosted = false;
                ((ItemAnimatorImpl) mItemAnimator).runPendingAnimations();
            });
        }
    }

    // A view that animates out stays a child until its animation ends.
    public void addAnimatingView(ItemHolder holder) {
        if (holder.itemView.getParent() == null) {
            addView(holder.itemView);
        }
    }
}
