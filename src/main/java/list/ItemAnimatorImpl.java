package list;

import android.view.View;
import java.util.ArrayList;

/**
 * Default item animations: fade in for additions, fade out for removals, translate for moves.
 * Changes are queued and start when runPendingAnimations runs.
 */
public final class ItemAnimatorImpl {

    public final ArrayList<ItemHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<ItemHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<ItemHolder> pendingMoves = new ArrayList<>();

    // The view is put back at its old place by translation; false when there is nothing to move.
    public boolean animateMove(ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds any running translation so the move starts where the view is drawn now.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // Cancels the running animation and drops the holder from every pending list.
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // No movement: nothing is queued and the holder is recyclable at once.
        if (deltaX == 0 && deltaY == 0) {
            holder.setRecyclable(true);
            return false;
        }
        // Puts the view back at its old place, e.g. from y 100 to 40: deltaY -60, translationY 60,
        // animated to 0 later.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(holder);
        return true;
    }

    public void resetAnimation(ItemHolder holder) {
        holder.itemView.animate().cancel();
        pendingAdditions.remove(holder);
        pendingRemovals.remove(holder);
        pendingMoves.remove(holder);
    }

    public void runPendingAnimations() {
        for (ItemHolder holder : pendingRemovals) {
            holder.itemView.animate().alpha(0f).withEndAction(() -> holder.setRecyclable(true));
        }
        for (ItemHolder holder : pendingMoves) {
            holder.itemView.animate().translationX(0f).translationY(0f).withEndAction(() -> holder.setRecyclable(true));
        }
        for (ItemHolder holder : pendingAdditions) {
            holder.itemView.animate().alpha(1f).withEndAction(() -> holder.setRecyclable(true));
        }
        // Cleared after every animation has started, so each holder runs in this pass only.
        pendingRemovals.clear();
        pendingMoves.clear();
        pendingAdditions.clear();
    }
}
