/*
 * Mutable set of dialog settings: icon, title, message, list items or adapter, custom view, button
 * texts with their click listeners, and selection callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class DialogParams {
    public final ContextThemeWrapper context;
    public boolean cancelable;
    public View rootView;
    public Drawable icon;
    public CharSequence title;
    public CharSequence message;
    public final LayoutInflater inflater;
    public ListAdapter adapter;
    public View customView;
    public CharSequence[] items;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean checked;
    public int checkedItem;
    public DialogInterface.OnClickListener itemListener;
    public DialogListener listener;
    public SelectionListener selectionListener;
    public String tag;

    public DialogParams(ContextThemeWrapper contextThemeWrapper) {
        this.context = contextThemeWrapper;
        // Starts at -1, a value no list index can take, so no item counts as checked by default.
        this.checkedItem = -1;
        // Cancelable defaults to true, while checked and the other boolean start false.
        this.cancelable = true;
        // The inflater comes from the themed context, so views inflated with it pick up that
        // theme.
        this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
