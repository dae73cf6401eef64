/*
 * Nested scroll host that can also dispatch scrolls with consumed and unconsumed distances.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallback extends NestedScrollHost {
    void dispatchNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
