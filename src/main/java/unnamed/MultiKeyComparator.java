package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each kind picks its own ordering and its own element type, so comparing elements of any other
 * type throws ClassCastException.
 */
public final class MultiKeyComparator implements Comparator {
    public final int kind;

    public MultiKeyComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        View view;
        View view2;
        int i;
        int length;
        int length2;
        int i2;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                // Characters before index 4 are not compared; on a tie the shorter string comes first
                int min = Math.min(str.length(), str2.length());
                int i3 = 4;
                while (true) {
                    i = 0;
                    // Strings of length 4 or less are ordered by length alone: "abcd" and "wxyz"
                    // compare as equal.
                    if (i3 >= min) {
                        int length3 = str.length();
                        int length4 = str2.length();
                        if (length3 == length4) {
                            return 0;
                        }
                        return length3 >= length4 ? 1 : -1;
                    }
                    // Example: "abcdz" against "wxyza" is decided at index 4 alone, where 'z' and
                    // 'a' differ.
                    char charAt = str.charAt(i3);
                    char charAt2 = str2.charAt(i3);
                    if (charAt == charAt2) {
                        i3++;
                    } else {
                        if (CoroutineUtils.compare(charAt, charAt2) >= 0) {
                            i = 1;
                        }
                        if (i != 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
            case 1:
                view = (View) obj;
                view2 = (View) obj2;
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                float z = view.getZ();
                float z2 = view2.getZ();
                // Higher elevation sorts first
                if (z > z2) {
                    i2 = -1;
                    return i2;
                }
                if (z < z2) {
                    i2 = 1;
                    return i2;
                }
                return 0;
            case 2:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                length = str3.length();
                length2 = str4.length();
                if (length == length2) {
                    return str3.compareTo(str4);
                }
                // Shorter strings come first and equal lengths fall back to natural order, so "zz"
                // sorts before "aaa".
                return length - length2;
            case 3:
                PrefetchTask task = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;
                RecyclerView recyclerView = task.view;
                // Tasks with a null view sort after tasks that have one.
                if ((recyclerView == null) != (task2.view == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean immediate = task.immediate;
                if (immediate != task2.immediate) {
                    return immediate ? -1 : 1;
                }
                // Higher velocity first, then smaller distance first.
                i2 = task2.velocity - task.velocity;
                if (i2 != 0) {
                    return i2;
                }
                i2 = task.distance - task2.distance;
                if (i2 != 0) {
                    return i2;
                }
                return 0;
            case 4:
                RankedItem item = (RankedItem) obj;
                RankedItem item2 = (RankedItem) obj2;
                // Ascending rank.
                return item.rank - item2.rank;
            default:
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                // Entries with longer String keys come first; keys of equal length compare as
                // equal.
                return ((String) entry2.getKey()).length() - ((String) entry.getKey()).length();
        }
    }
}
