/*
 * Reacts to the popup list's scroll state on behalf of its owning popup: when the user starts
 * touch scrolling, the owner's pending popup task is pulled from the handler and run at once.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final DropDownPopup owner;

    public PopupScrollListener(DropDownPopup popupOwner) {
        this.owner = popupOwner;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        DropDownPopup popupOwner = this.owner;
        PopupTask popupTask = popupOwner.popupTask;
        PopupWindow popupWindow = popupOwner.popup;
        // State 1 is touch scrolling
        if (scrollState == 1) {
            // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED; in that mode, or when there is no
            // content view yet, the task is left as scheduled.
            if (popupWindow.getInputMethodMode() == 2) {
                return;
            }
            if (popupWindow.getContentView() == null) {
                return;
            }
            popupOwner.handler.removeCallbacks(popupTask);
            popupTask.run();
        }
    }
}
