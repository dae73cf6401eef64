/*
 * Two menu callbacks: one when menu data is ready, one handling an item selection and returning a
 * boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuListener {
   void onMenuReady(MenuItemData data);

   boolean onMenuItemSelected(MenuItemData data, MenuItem item);
}
