/*
 * A menu popup window whose list view reports hover events back to it, and which forwards item
 * selection and update events to an optional callback. A static block looks up PopupWindow's
 * setTouchModal method by reflection on API 28 and below. The field stays null on newer versions,
 * and also when the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import androidx.appcompat.widget.MenuItemHoverListener;
import java.lang.reflect.Method;

/**
 * Popup window for a menu that passes its item callbacks on to a listener.
 */
public final class MenuPopupWindow extends BaseListPopupWindow implements MenuItemHoverListener {

    /**
     * Stays null when the lookup was skipped or threw NoSuchMethodException.
     */
    public static Method setTouchModalMethod;

    static {

        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                setTouchModalMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            }
        } catch (NoSuchMethodException e) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
    }



    public TaggedHolder callback;

    @Override
    public final void onItemSelected(MenuItemData menuItemData,
                                     MenuItem menuItem) {
        // With no callback set, the event is dropped silently.
        if (callback != null) {
            callback.onItemSelected(menuItemData, menuItem);
        }
    }

    @Override
    public final void onItemUpdated(MenuItemData menuItemData,
                                    MenuState menuProviderInfo) {
        if (callback != null) {
            callback.onItemUpdated(menuItemData, menuProviderInfo);
        }
    }

    @Override
    public final DropDownList createDropDownListView(Context context, boolean hijackFocus) {
        MenuDropDownListView view = new MenuDropDownListView(context, hijackFocus);
        // Makes this window the list's hover listener, so the list's item callbacks reach the
        // forwarding methods above.
        view.setHoverListener(this);
        return view;
    }

    public MenuPopupWindow(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

}
