/*
 * Abstract contract for an action-bar-like component that hosts a title, subtitle, home and up
 * flags, menu visibility and key handling, a window background, and stop and dismiss calls, all of
 * which subclasses must supply. The optional queries for showing, title truncation, overflow and
 * key shortcuts default to false. onWindowStartingActionMode defaults to null and onHide to doing
 * nothing, so a subclass overrides these only when it supports them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

public abstract class ActionBarCallback {
    public abstract int getDisplayOptions();

    public abstract Context getContext();

    public abstract void onStop();

    public abstract void dismiss();

    public boolean isShowing() {
        return false;
    }

    public abstract void setShowHomeAsUp(boolean enable);

    public abstract boolean isMenuVisible();

    public abstract void setMenuVisible(boolean visible);

    public abstract boolean onMenuKeyEvent(int keyCode, KeyEvent event);

    public boolean onKeyShortcut(KeyEvent event) {
        return false;
    }

    public ActionModeHandle onWindowStartingActionMode(ActionModeRequest req) {
        return null;
    }

    public void onHide() {
    }

    public abstract void setSubtitle(CharSequence value);

    public abstract void setHomeEnabled(boolean enable);

    public abstract void setTitle(String title);

    public abstract void setWindowBackground(ColorDrawable drawable);

    public boolean isTitleTruncated() {
        return false;
    }

    public boolean isOverflowShowing() {
        return false;
    }
}
