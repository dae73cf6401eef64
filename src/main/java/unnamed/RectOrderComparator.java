/*
 * Orders nodes by their bounds: by top edge first, then by leading edge, then by bottom edge, then
 * by trailing edge. When rightToLeft is set, the leading and trailing edges are flipped.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

 public final class RectOrderComparator implements Comparator {
    /**
     * These scratch rectangles are overwritten by every compare, so one instance must not be used
     * from several threads at once.
     */
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();
    public final boolean rightToLeft;
    public final CoroutineHelpers owner;

    public RectOrderComparator(boolean rightToLeft, CoroutineHelpers owner) {
        this.rightToLeft = rightToLeft;
        this.owner = owner;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Rect firstBounds = this.firstRect;
        ((NodeInfo) first).getBounds(firstBounds);
        Rect secondBounds = this.secondRect;
        ((NodeInfo) second).getBounds(secondBounds);
        int firstTop = firstBounds.top;
        int secondTop = secondBounds.top;
        // A smaller top sorts first; equal tops fall through to the horizontal tie-breaks.
        if (firstTop >= secondTop) {
            if (firstTop > secondTop) {
                return 1;
            }
            int firstLeft = firstBounds.left;
            int secondLeft = secondBounds.left;
            boolean rtl = this.rightToLeft;
            // Example with equal tops and lefts of 5 versus 20: left-to-right order returns -1,
            // while right-to-left order skips this return and reaches the final 1, so the node
            // further right comes first.
            if (firstLeft < secondLeft) {
                if (!rtl) {
                    return -1;
                }
            } else if (firstLeft > secondLeft) {
                if (rtl) {
                    return -1;
                }
            } else {
                int firstBottom = firstBounds.bottom;
                int secondBottom = secondBounds.bottom;
                if (firstBottom < secondBottom) {
                    return -1;
                }
                if (firstBottom > secondBottom) {
                    return 1;
                }
                int firstRight = firstBounds.right;
                int secondRight = secondBounds.right;
                // Right edges break the last tie the same way left edges did: ascending for
                // left-to-right and descending for right-to-left; only fully equal bounds give 0.
                if (firstRight < secondRight) {
                    if (!rtl) {
                        return -1;
                    }
                } else if (firstRight <= secondRight) {
                    return 0;
                } else {
                    if (rtl) {
                        return -1;
                    }
                }
                return 1;
            }
            return 1;
        }
        return -1;
    }
}
