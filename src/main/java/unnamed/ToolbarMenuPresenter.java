/*
 * Menu presenter that lets a Toolbar show one menu item's action view in place of its usual
 * children. expandItemView stores the item's action view in toolbar.x with viewType 2, then moves
 * every child that is not viewType 2 and not toolbar.p out of the layout into the list toolbar.T.
 * collapseItemView reverses this by removing toolbar.x and toolbar.w and putting the stashed
 * children back in their original order. expandedItem records the expanded item between these
 * calls, and initForMenu and updateMenuView collapse it when the menu is replaced or the item
 * leaves the current menu. Both transitions set the item's actionViewExpanded flag and call
 * onItemsChanged(false) on its menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements dq0 {
    public ActionViewCollapser expandedItem;
    public MenuItemData menu;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final boolean collapseItemView(ActionViewCollapser menuItemImpl) {
        Toolbar toolbar = this.toolbar;
        View expandedView = toolbar.x;
        // An expanded view that is a CollapsibleView must also be a CollapsibleViewWrapper, or
        // this cast throws; its wrapped view is told before its views are removed.
        if (expandedView instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) ((CollapsibleView) expandedView)).wrappedView.onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.x);
        toolbar.removeView(toolbar.w);
        toolbar.x = null;
        ArrayList arrayList = toolbar.T;
        // Expansion moved children into toolbar.T from the last index down, so T holds them
        // reversed; re-adding from the end restores the order. Example: children A, B, C give T =
        // [C, B, A], and the loop adds A, B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        // Clearing T stops a later expansion from re-adding views that are already children.
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        menuItemImpl.actionViewExpanded = false;
        menuItemImpl.menu.onItemsChanged(false);
        toolbar.w();
        return true;
    }

    @Override
    public final boolean expandItemView(ActionViewCollapser menuItemImpl) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        // Detaches toolbar.w from any other parent first, since addView throws for a view that
        // already has one.
        ViewParent parent = toolbar.w.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.w);
            }
            toolbar.addView(toolbar.w);
        }
        View actionView = menuItemImpl.getActionView();
        toolbar.x = actionView;
        this.expandedItem = menuItemImpl;
        ViewParent actionViewParent = actionView.getParent();
        if (actionViewParent != toolbar) {
            if (actionViewParent instanceof ViewGroup) {
                ((ViewGroup) actionViewParent).removeView(toolbar.x);
            }
            ToolbarLayoutParams layoutParams = Toolbar.h();
            layoutParams.gravity = (toolbar.C & 112) | 8388611;
            // viewType 2 is the mark the removal loop below keeps, so the action view stays in the
            // toolbar.
            layoutParams.viewType = 2;
            toolbar.x.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.x);
        }
        // Walks backwards so removeViewAt does not shift the indexes still to be visited.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (((ToolbarLayoutParams) childAt.getLayoutParams()).viewType != 2 && childAt != toolbar.p) {
                toolbar.removeViewAt(childCount);
                toolbar.T.add(childAt);
            }
        }
        toolbar.requestLayout();
        menuItemImpl.actionViewExpanded = true;
        menuItemImpl.menu.onItemsChanged(false);
        View expandedView = toolbar.x;
        // The action view is told it expanded only after it is attached and the other children are
        // stashed.
        if (expandedView instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) ((CollapsibleView) expandedView)).wrappedView.onActionViewExpanded();
        }
        toolbar.w();
        return true;
    }

    @Override
    public final boolean flagItemsChanged() {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuItemData menuBuilder) {
        // Collapses the item expanded in the previous menu before switching, so its views are
        // restored against the menu that owns it.
        MenuItemData currentMenu = this.menu;
        if (currentMenu != null) {
            ActionViewCollapser actionViewCollapser = this.expandedItem;
            if (actionViewCollapser != null) {
                currentMenu.collapseItemActionView(actionViewCollapser);
            }
        }
        this.menu = menuBuilder;
    }

    @Override
    public final void onCloseMenu(MenuItemData menuBuilder, boolean z) {
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuData subMenuBuilder) {
        return false;
    }

    @Override
    public final void updateMenuView(boolean z) {
        // Keeps the expansion while the expanded item is still in the menu; if it was removed, or
        // there is no menu, the item is collapsed.
        ActionViewCollapser actionViewCollapser = this.expandedItem;
        if (actionViewCollapser != null) {
            MenuItemData menuBuilder = this.menu;
            if (menuBuilder != null) {
                int size = menuBuilder.items.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == actionViewCollapser) {
                        return;
                    }
                }
            }
            collapseItemView(actionViewCollapser);
        }
    }
}
