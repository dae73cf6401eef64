/*
 * Bundles several unrelated orderings in one Comparator, and the kind given at construction picks
 * the rule that compare applies on every call. Each rule casts both arguments to the type it
 * expects, so passing another type throws ClassCastException. Rules 0 and 2 order strings, rule 1
 * orders views by elevation, rules 3 and 4 order task and ranked-item records, and any other kind
 * orders map entries by key length.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class MultiKeyComparator implements Comparator {
    /**
     * Fixed per instance; values 0 to 4 pick a rule, and every other value, negatives included,
     * falls to the default branch.
     */
    public final int kind;

    public MultiKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        View firstView;
        View secondView;
        int greater;
        int firstLength;
        int secondLength;
        int result;
        switch (this.kind) {
            case 0:
                String firstText = (String) first;
                String secondText = (String) second;
                // Characters before index 4 are not compared; on a tie the shorter string comes first
                int min = Math.min(firstText.length(), secondText.length());
                // Scanning starts past the ignored prefix; with "abcd" and "wxyzq", min is 4, the
                // loop exits at once and the length check returns -1.
                int index = 4;
                while (true) {
                    greater = 0;
                    if (index >= min) {
                        int firstTextLength = firstText.length();
                        int secondTextLength = secondText.length();
                        if (firstTextLength == secondTextLength) {
                            return 0;
                        }
                        return firstTextLength >= secondTextLength ? 1 : -1;
                    }
                    char firstChar = firstText.charAt(index);
                    char secondChar = secondText.charAt(index);
                    if (firstChar == secondChar) {
                        index++;
                    } else {
                        // Reached only for differing characters; a helper result of zero or more
                        // yields 1 and a negative one yields -1, so this branch never returns 0.
                        if (CoroutineUtils.compare(firstChar, secondChar) >= 0) {
                            greater = 1;
                        }
                        if (greater != 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
            case 1:
                firstView = (View) first;
                secondView = (View) second;
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                float firstZ = firstView.getZ();
                float secondZ = secondView.getZ();
                // Higher elevation sorts first
                if (firstZ > secondZ) {
                    result = -1;
                    return result;
                }
                // If either elevation is NaN, both tests fail and the views compare equal.
                if (firstZ < secondZ) {
                    result = 1;
                    return result;
                }
                return 0;
            case 2:
                String firstString = (String) first;
                String secondString = (String) second;
                firstLength = firstString.length();
                secondLength = secondString.length();
                // Shorter strings come first, and only same-length strings fall back to natural
                // order: "bb" against "a" gives 2 - 1 = 1.
                if (firstLength == secondLength) {
                    return firstString.compareTo(secondString);
                }
                return firstLength - secondLength;
            case 3:
                PrefetchTask firstTask = (PrefetchTask) first;
                PrefetchTask secondTask = (PrefetchTask) second;
                RecyclerView recyclerView = firstTask.view;
                // Tasks without a view sort after those with one.
                if ((recyclerView == null) != (secondTask.view == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean immediate = firstTask.immediate;
                // Among tasks that agree on view presence, immediate ones come first.
                if (immediate != secondTask.immediate) {
                    return immediate ? -1 : 1;
                }
                // The reversed subtraction puts higher velocity first; velocities 5 and 2 give 2 -
                // 5 = -3, so the faster first task leads.
                result = secondTask.velocity - firstTask.velocity;
                if (result != 0) {
                    return result;
                }
                // Remaining ties go to the smaller distance.
                result = firstTask.distance - secondTask.distance;
                if (result != 0) {
                    return result;
                }
                return 0;
            case 4:
                RankedItem firstItem = (RankedItem) first;
                RankedItem secondItem = (RankedItem) second;
                return firstItem.rank - secondItem.rank;
            default:
                Map.Entry firstEntry = (Map.Entry) first;
                Map.Entry secondEntry = (Map.Entry) second;
                // Keys are compared by length only, longest first: keys "abc" and "a" give 1 - 3 =
                // -2, so the "abc" entry leads; keys of equal length compare as 0.
                return ((String) secondEntry.getKey()).length() - ((String) firstEntry.getKey()).length();
        }
    }
}
