// Stand-in for androidx.recyclerview.widget.RecyclerView (obfuscated members u0, L, S(), f()).
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import list.ItemAnimatorImpl;
import list.ItemHolder;

public class RecyclerView extends FrameLayout {

    public static final class Recycler {
        public final ArrayList<ItemHolder> scrap = new ArrayList<>();

        // A holder taken out of the scrap is no longer offered for reuse.
        public void detachHolder(ItemHolder holder) {
            scrap.remove(holder);
        }
    }

    // The item animator.
    public Object u0 = new ItemAnimatorImpl();
    public final Recycler L = new Recycler();
    private boolean animationsPosted;

    public RecyclerView(Context context) {
        super(context);
    }

    // Posts one run of the animator's pending animations on the next frame.
    public void S() {
        if (!animationsPosted && u0 instanceof ItemAnimatorImpl) {
            animationsPosted = true;
            postOnAnimation(() -> {
                animationsPosted = false;
                ((ItemAnimatorImpl) u0).runPendingAnimations();
            });
        }
    }

    // A view that animates out stays a child until its animation ends.
    public void f(ItemHolder holder) {
        if (holder.itemView.getParent() == null) {
            addView(holder.itemView);
        }
    }
}
