/*
 * An alert dialog whose onCreate builds its whole view tree from a DialogController that callers
 * fill in beforehand: title, icon, message, up to three buttons, a custom view, and a list with
 * its adapter. The constructor creates the controller over this dialog's window, so every later
 * step reads and writes the controller's fields. onCreate sets the controller's layout as content
 * and chooses panels. It shows or hides each part and stores the views it finds back into the
 * controller, where getButton, setTitle and the key handlers reach them. Key events go to the
 * scroll view before the default dialog handling.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.syvofen.tapee.R;

import java.util.WeakHashMap;

public final class AlertDialogCompat extends ThemedDialog implements DialogInterface {
    /**
     * Created once in the constructor. It holds both the content to show and the views found in
     * onCreate. Content fields are read only in onCreate, except the title, which setTitle also
     * pushes later.
     */
    public final DialogController controller;

    public AlertDialogCompat(ContextThemeWrapper contextThemeWrapper, int themeResId) {
        // The theme id is resolved before the superclass receives it, so an id without a package
        // byte, such as 0, becomes the current theme's alertDialogTheme.
        super(contextThemeWrapper, resolveDialogTheme(contextThemeWrapper, themeResId));
        this.controller = new DialogController(getContext(), this, getWindow());
    }

    /**
     * Resource ids carry the package id in their top byte, so any nonzero top byte is taken as a
     * real theme and returned unchanged. Example: 0x7f0f0123 has top byte 0x7f and is returned as
     * is. 0 has top byte 0, so the theme's alertDialogTheme resource id is returned instead. The
     * unsigned shift keeps ids with the high bit set from turning negative before the mask.
     */
    public static int resolveDialogTheme(Context context, int resid) {
        if (((resid >>> 24) & 255) >= 1) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    /**
     * Maps BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE to the controller's matching button
     * field. Those fields are assigned only in onCreate.
     */
    public final Button getButton(int whichButton) {
        DialogController dialogController = this.controller;
        // Any other value returns null.
        if (whichButton != DialogInterface.BUTTON_NEUTRAL) {
            if (whichButton != DialogInterface.BUTTON_NEGATIVE) {
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    return dialogController.positiveButton;
                }
                dialogController.getClass();
                return null;
            }
            return dialogController.negativeButton;
        }
        return dialogController.neutralButton;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogController dialogController = this.controller;
        int layoutResId = dialogController.layoutResId;
        ThemedDialog themedDialog = dialogController.dialog;
        // The content view is set first, so every window lookup below searches the controller's
        // layout.
        themedDialog.setContentView(layoutResId);
        Context context = dialogController.context;
        Window window = dialogController.window;
        View parentPanel = window.findViewById(R.id.parentPanel);
        View defaultTopPanel = parentPanel.findViewById(R.id.topPanel);
        View defaultContentPanel = parentPanel.findViewById(R.id.contentPanel);
        View defaultButtonPanel = parentPanel.findViewById(R.id.buttonPanel);
        // Each panel is looked up twice: once in the default layout here, and once inside the
        // custom panel below. DialogController.resolvePanel receives both, and its result is what
        // the rest of onCreate shows or hides.
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(R.id.customPanel);
        View view = dialogController.customView;
        View customView = view != null ? view : null;
        boolean hasCustomView = customView != null;
        // Keep the soft keyboard hidden unless the custom view accepts text input
        if (!hasCustomView || !DialogController.canTextInput(customView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        if (hasCustomView) {
            FrameLayout frameLayout = (FrameLayout) window.findViewById(R.id.custom);
            frameLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With noCustomPadding set, the frame's own padding is dropped so the custom view
            // reaches the frame's edges.
            if (dialogController.noCustomPadding) {
                frameLayout.setPadding(0, 0, 0, 0);
            }
            // When a custom view and a list are both present, the custom panel's layout weight is
            // zeroed.
            if (dialogController.listView != null) {
                ((ThemedLayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // Without a custom view the whole custom panel is hidden. This later makes
            // hasCustomPanel false, which lets the scroll indicators be set.
            customPanel.setVisibility(View.GONE);
        }
        View customTopPanel = customPanel.findViewById(R.id.topPanel);
        View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
        ViewGroup topPanel = DialogController.resolvePanel(customTopPanel, defaultTopPanel);
        ViewGroup contentPanel = DialogController.resolvePanel(customContentPanel, defaultContentPanel);
        View buttonPanel = DialogController.resolvePanel(customButtonPanel, defaultButtonPanel);
        dialogController.scrollView = (NestedScrollView) window.findViewById(R.id.scrollView);
        // The scroll view stays unfocusable and without nested scrolling. Keys still scroll it,
        // because onKeyDown and onKeyUp pass each event to executeKeyEvent.
        dialogController.scrollView.setFocusable(false);
        dialogController.scrollView.setNestedScrollingEnabled(false);
        TextView messageView = (TextView) contentPanel.findViewById(android.R.id.message);
        dialogController.messageView = messageView;
        if (messageView != null) {
            CharSequence message = dialogController.message;
            if (message != null) {
                messageView.setText(message);
            } else {
                // With no message, the message view is hidden and removed. If a list exists, it
                // takes the scroll view's exact index in the parent with full-size layout;
                // otherwise the whole content panel is hidden.
                messageView.setVisibility(View.GONE);
                dialogController.scrollView.removeView(dialogController.messageView);
                if (dialogController.listView != null) {
                    ViewGroup scrollParent = (ViewGroup) dialogController.scrollView.getParent();
                    int indexOfChild = scrollParent.indexOfChild(dialogController.scrollView);
                    scrollParent.removeViewAt(indexOfChild);
                    scrollParent.addView(dialogController.listView, indexOfChild, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    contentPanel.setVisibility(View.GONE);
                }
            }
        }
        Button positiveButton = (Button) buttonPanel.findViewById(android.R.id.button1);
        dialogController.positiveButton = positiveButton;
        ClickRouter clickRouter = dialogController.buttonClickListener;
        // One ClickRouter is shared by all three buttons.
        positiveButton.setOnClickListener(clickRouter);
        // Bit mask of shown buttons: 1 positive, 2 negative, 4 neutral
        int visibleButtons;
        // TextUtils.isEmpty treats null and empty text alike, so either hides the button and
        // leaves its bit out of the mask.
        if (TextUtils.isEmpty(dialogController.positiveText)) {
            dialogController.positiveButton.setVisibility(View.GONE);
            visibleButtons = 0;
        } else {
            dialogController.positiveButton.setText(dialogController.positiveText);
            dialogController.positiveButton.setVisibility(View.VISIBLE);
            visibleButtons = 1;
        }
        Button negativeButton = (Button) buttonPanel.findViewById(android.R.id.button2);
        dialogController.negativeButton = negativeButton;
        negativeButton.setOnClickListener(clickRouter);
        if (TextUtils.isEmpty(dialogController.negativeText)) {
            dialogController.negativeButton.setVisibility(View.GONE);
        } else {
            dialogController.negativeButton.setText(dialogController.negativeText);
            dialogController.negativeButton.setVisibility(View.VISIBLE);
            visibleButtons |= 2;
        }
        Button neutralButton = (Button) buttonPanel.findViewById(android.R.id.button3);
        dialogController.neutralButton = neutralButton;
        neutralButton.setOnClickListener(clickRouter);
        if (TextUtils.isEmpty(dialogController.neutralText)) {
            dialogController.neutralButton.setVisibility(View.GONE);
        } else {
            dialogController.neutralButton.setText(dialogController.neutralText);
            dialogController.neutralButton.setVisibility(View.VISIBLE);
            visibleButtons |= 4;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, typedValue, true);
        // Any nonzero data in alertDialogCenterButtons turns centring on.
        if (typedValue.data != 0) {
            // Centring applies only when exactly one button is shown, that is masks 1, 2 or 4.
            // Example: positive plus neutral gives 1 | 4 = 5, which matches no branch, so both
            // buttons keep their layout.
            if (visibleButtons == 1) {
                Button button = dialogController.positiveButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                button.setLayoutParams(layoutParams);
            } else if (visibleButtons == 2) {
                Button button = dialogController.negativeButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                button.setLayoutParams(layoutParams);
            } else if (visibleButtons == 4) {
                Button button = dialogController.neutralButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                button.setLayoutParams(layoutParams);
            }
        }
        // Mask 0 means no button has text, so the whole panel is hidden. That later turns on the
        // no-buttons spacer.
        if (visibleButtons == 0) {
            buttonPanel.setVisibility(View.GONE);
        }
        // A custom title view is inserted first in the top panel and hides the standard title
        // template. Title text and icon are then never applied.
        if (dialogController.customTitleView != null) {
            topPanel.addView(dialogController.customTitleView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            window.findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {
            dialogController.iconView = (ImageView) window.findViewById(android.R.id.icon);
            // The standard title shows only when the title is non-empty and showTitle is set.
            // Otherwise the title template, the icon and the whole top panel are hidden.
            if (!TextUtils.isEmpty(dialogController.title) && dialogController.showTitle) {
                TextView titleView = (TextView) window.findViewById(R.id.alertTitle);
                dialogController.titleView = titleView;
                titleView.setText(dialogController.title);
                Drawable drawable = dialogController.icon;
                if (drawable != null) {
                    dialogController.iconView.setImageDrawable(drawable);
                } else {
                    // Without an icon, the title copies the icon view's padding before the icon is
                    // hidden, so the title keeps that inset.
                    dialogController.titleView.setPadding(dialogController.iconView.getPaddingLeft(), dialogController.iconView.getPaddingTop(), dialogController.iconView.getPaddingRight(), dialogController.iconView.getPaddingBottom());
                    dialogController.iconView.setVisibility(View.GONE);
                }
            } else {
                window.findViewById(R.id.title_template).setVisibility(View.GONE);
                dialogController.iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
            }
        }
        // These flags come from visibility after all the hiding above, so they must be computed
        // here and not earlier.
        boolean hasCustomPanel = customPanel.getVisibility() != View.GONE;
        boolean hasTopPanel = topPanel != null && topPanel.getVisibility() != View.GONE;
        boolean hasButtonPanel = buttonPanel.getVisibility() != View.GONE;
        if (!hasButtonPanel) {
            View spacer = contentPanel.findViewById(R.id.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }
        // With a title showing, the divider under it appears only if there is a message or a list
        // below it.
        if (hasTopPanel) {
            NestedScrollView nestedScrollView = dialogController.scrollView;
            if (nestedScrollView != null) {
                nestedScrollView.setClipToPadding(true);
            }
            View divider;
            if (dialogController.message == null && dialogController.listView == null) {
                divider = null;
            } else {
                divider = topPanel.findViewById(R.id.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a title, the content panel's no-title spacer is shown if the layout has one.
            View spacer = contentPanel.findViewById(R.id.textSpacerNoTitle);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }
        AlertController$RecycleListView listView = dialogController.listView;
        // The list swaps in its no-title top padding or its no-buttons bottom padding only for the
        // missing end. When both panels show, its padding is left unchanged.
        if (listView != null && (!hasButtonPanel || !hasTopPanel)) {
            listView.setPadding(listView.getPaddingLeft(), hasTopPanel ? listView.getPaddingTop() : listView.mPaddingTopNoTitle, listView.getPaddingRight(), hasButtonPanel ? listView.getPaddingBottom() : listView.mPaddingBottomNoButtons);
        }
        // Scroll indicators are set only when there is no custom panel: on the list if there is
        // one, otherwise on the scroll view.
        if (!hasCustomPanel) {
            View scrollingContent = dialogController.listView;
            if (scrollingContent == null) {
                scrollingContent = dialogController.scrollView;
            }
            if (scrollingContent != null) {
                // Bits 1 and 2 are View.SCROLL_INDICATOR_TOP and SCROLL_INDICATOR_BOTTOM, and mask
                // 3 limits the change to those two. Example: title shown and no buttons gives 1,
                // so only the top indicator is enabled.
                int indicators = (hasTopPanel ? 1 : 0) | (hasButtonPanel ? 2 : 0);
                View indicatorUp = window.findViewById(R.id.scrollIndicatorUp);
                View indicatorDown = window.findViewById(R.id.scrollIndicatorDown);
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                scrollingContent.setScrollIndicators(indicators, 3);
                // The layout's own indicator views are removed from the content panel once the
                // scrolling view's indicators are set.
                if (indicatorUp != null) {
                    contentPanel.removeView(indicatorUp);
                }
                if (indicatorDown != null) {
                    contentPanel.removeView(indicatorDown);
                }
            }
        }
        AlertController$RecycleListView adapterListView = dialogController.listView;
        // The adapter is attached last, after the list is in its final place. A checkedItem above
        // -1 checks that row and scrolls to it, so -1 means nothing is preselected.
        if (adapterListView != null) {
            ListAdapter listAdapter = dialogController.adapter;
            if (listAdapter != null) {
                adapterListView.setAdapter(listAdapter);
                int checkedItem = dialogController.checkedItem;
                if (checkedItem > -1) {
                    adapterListView.setItemChecked(checkedItem, true);
                    adapterListView.setSelection(checkedItem);
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NestedScrollView nestedScrollView = this.controller.scrollView;
        // The scroll view gets each key first. Only keys it does not consume reach the default
        // dialog handling.
        if (nestedScrollView != null && nestedScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        NestedScrollView nestedScrollView = this.controller.scrollView;
        // Same order as onKeyDown, applied to key releases.
        if (nestedScrollView != null && nestedScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        DialogController dialogController = this.controller;
        // The title goes to the controller so a later onCreate shows it. It also goes to the title
        // view, if onCreate has already found one, and to the window.
        dialogController.title = title;
        TextView textView = dialogController.titleView;
        if (textView != null) {
            textView.setText(title);
        }
        dialogController.window.setTitle(title);
    }
}
