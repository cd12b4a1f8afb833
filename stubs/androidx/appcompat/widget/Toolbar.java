// Stand-in for androidx.appcompat.widget.Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Extends FrameLayout here, while the androidx Toolbar extends ViewGroup.
 */
public class Toolbar extends FrameLayout {

    public static final class Presenter {
        public boolean overflowShowing;

        public boolean isOverflowShowing() {
            return overflowShowing;
        }
    }

    public static final class MenuView {
        public Presenter mPresenter;
    }

    public interface MenuOwner {
        void prepareMenu();
    }

    public static final class ProviderEntry {
        public final MenuOwner owner;

        public ProviderEntry(MenuOwner owner) {
            this.owner = owner;
        }
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList<ProviderEntry> menuProviders = new CopyOnWriteArrayList<>();
    }

    public final MenuView mMenuView = new MenuView();
    public final MenuHost mMenuHostHelper = new MenuHost();

    public Toolbar(Context context) {
        super(context);
    }
}
