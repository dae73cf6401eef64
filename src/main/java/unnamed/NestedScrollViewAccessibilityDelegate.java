/*
 * Accessibility delegate whose mode, fixed at construction, picks one of two roles. Mode 0
 * presents any view as a checkable Switch tied to its activated state. Mode 1 presents a
 * NestedScrollView as a ScrollView: events report its scroll position and range, node info
 * advertises scroll actions only in directions that are still open, and unhandled scroll actions
 * move it by one visible page. For node info, every mode other than 0 takes the scroll role, while
 * events and actions use it only for mode 1.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {

    public final int mode;

    public NestedScrollViewAccessibilityDelegate(int value) {
        mode = value;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (mode) {
            default:
                super.onInitializeAccessibilityEvent(host, event);
                break;

            case 1: {
                super.onInitializeAccessibilityEvent(host, event);
                // Mode 1 requires host to be a NestedScrollView; any other view throws
                // ClassCastException here.
                androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                // Scrollable only when the scroll range is greater than zero.
                event.setScrollable(scrollView.getScrollRange() > 0);
                event.setScrollX(scrollView.getScrollX());
                event.setScrollY(scrollView.getScrollY());
                event.setMaxScrollX(scrollView.getScrollX());
                event.setMaxScrollY(scrollView.getScrollRange());
                break;
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        switch (mode) {
            case 0:
                /*
                 * Expose the view as a checkable Switch whose checked state follows its
                 * activated state.
                 */
                AccessibilityNodeInfo infoObj = info.nodeInfo;
                // The platform delegate fills the node first, so the class name and checked state
                // set below replace its values.
                originalDelegate.onInitializeAccessibilityNodeInfo(host, infoObj);
                info.setClassName(Switch.class.getName());
                infoObj.setCheckable(true);
                infoObj.setChecked(host.isActivated());
                break;

            default:
                // This branch covers every mode except 0, not only 1, and casts host the same way.
                originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) host;

                info.setClassName(ScrollView.class.getName());
                // A disabled view keeps only the ScrollView class name, with no scrollable flag or
                // actions.
                if (scrollView.isEnabled()) {
                    final int scrollRange = scrollView.getScrollRange();
                    if (scrollRange > 0) {
                        info.setScrollable(true);
                        // For scroll range 500, scrollY 0 gets only forward and down, scrollY 500
                        // only backward and up, and anything between gets both pairs.
                        if (scrollView.getScrollY() > 0) {
                            info.addAction(AccessibilityActions.SCROLL_BACKWARD);
                            info.addAction(AccessibilityActions.SCROLL_UP);
                        }
                        if (scrollView.getScrollY() < scrollRange) {
                            info.addAction(AccessibilityActions.SCROLL_FORWARD);
                            info.addAction(AccessibilityActions.SCROLL_DOWN);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        boolean superResult;
        switch (mode) {
            default:
                return super.performAccessibilityAction(host, action, arguments);

            case 1:
                // The base delegate gets the first chance; the page-scroll logic runs only when it
                // reports the action as unhandled.
                superResult = super.performAccessibilityAction(host, action, arguments);
                if (!superResult) {
                    androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView) host;
                    if (!scrollView.isEnabled()) {
                        return false;
                    }
                    // The page size starts as the full view height. It is narrowed to the
                    // on-screen visible height only when the view has an identity matrix and
                    // getGlobalVisibleRect reports part of it visible.
                    int targetScrollY = scrollView.getHeight();
                    final Rect rect = new Rect();
                    // Only use visible height
                    if (scrollView.getMatrix().isIdentity()
                            && scrollView.getGlobalVisibleRect(rect)) {
                        targetScrollY = rect.height();
                    }
                    switch (action) {
                        case android.R.id.accessibilityActionScrollUp:
                        case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                            // The page shrinks by the top and bottom padding. Visible height 800
                            // with padding 20 and 30 gives 750, so from scrollY 1000 the target is
                            // 250, and from scrollY 300 it clamps to 0.
                            targetScrollY -=
                                    scrollView.getPaddingBottom() + scrollView.getPaddingTop();
                            targetScrollY = Math.max(scrollView.getScrollY() - targetScrollY, 0);
                            // When the target equals the current offset, for example already at
                            // the top, nothing scrolls and the action reports false.
                            if (targetScrollY != scrollView.getScrollY()) {
                                scrollView.u(
                                        0 - scrollView.getScrollX(), targetScrollY - scrollView.getScrollY(), true);
                                return true;
                            }
                            return false;
                        }
                        default:
                            return false;
                        case android.R.id.accessibilityActionScrollDown:
                        case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                            targetScrollY -=
                                    scrollView.getPaddingBottom() + scrollView.getPaddingTop();
                            // Forward scrolling clamps at the scroll range: scrollY 250 with page
                            // 750 and range 900 gives 900 rather than 1000.
                            targetScrollY = Math.min(scrollView.getScrollY() + targetScrollY, scrollView.getScrollRange());
                            if (targetScrollY != scrollView.getScrollY()) {
                                scrollView.u(
                                        0 - scrollView.getScrollX(), targetScrollY - scrollView.getScrollY(), true);
                                return true;
                            }
                            return false;
                        }
                    }
                }
        }
        // Reached only in mode 1 when the base delegate handled the action, so this returns its
        // true result.
        return superResult;
    }
}
