/*
 * Callback that receives a MenuItemData result through its single method.
 */
package unnamed;

public interface ResultCallback {
    void onResult(MenuItemData result);
}
