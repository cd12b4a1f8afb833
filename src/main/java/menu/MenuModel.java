/*
 * Keeps the menu's MenuItem objects in a mutable list, in insertion order.
 */
package menu;

import android.view.MenuItem;
import java.util.ArrayList;

/**
 * A menu's items.
 */
public final class MenuModel {

    public final ArrayList<MenuItem> items = new ArrayList<>();
}
