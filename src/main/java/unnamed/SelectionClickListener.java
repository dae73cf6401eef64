/*
 * On click, selects each view in items whose value equals selectedValue and deselects the rest. It
 * then sets every view in otherItems to that value and redraws each view. Finally it passes a
 * string form of the value to the callback.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectionClickListener implements View.OnClickListener {
    public final PrefStringSaver callback;
    public final ArrayList items;
    public final int selectedValue;
    public final ArrayList otherItems;

    public SelectionClickListener(ArrayList items, int selectedValue, ArrayList otherItems, PrefStringSaver callback) {
        this.items = items;
        this.selectedValue = selectedValue;
        this.otherItems = otherItems;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Iterator arraylistData = items.iterator();
        while (arraylistData.hasNext()) {
            SelectableItemView arrayData = (SelectableItemView) arraylistData.next();
            // Several items are selected if they share the value, and none are selected if no
            // value matches.
            arrayData.selected = arrayData.value == selectedValue;
            arrayData.invalidate();
        }
        Iterator otherItemsArraylistData = otherItems.iterator();
        while (otherItemsArraylistData.hasNext()) {
            SelectableItemView otherItemsArrayData = (SelectableItemView) otherItemsArraylistData.next();
            // Views in otherItems take the value itself rather than a selected flag.
            otherItemsArrayData.value = selectedValue;
            otherItemsArrayData.invalidate();
        }
        // The callback runs only after both lists are updated and invalidated.
        String selectedString = ev.e(selectedValue);
        callback.persistAndNotify(selectedString);
    }
}
