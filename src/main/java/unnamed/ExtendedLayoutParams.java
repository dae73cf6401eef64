/*
 * Layout parameters that add row and column indices and four boolean flags to ThemedLayoutParams;
 * each constructor forwards its arguments unchanged to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ThemedLayoutParams {
    public int rowIndex, columnIndex;
    public boolean expanded, pinned, dirty, fullSpan;

    public ExtendedLayoutParams(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedLayoutParams(final ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtendedLayoutParams(final int width, final int height) {
        super(width, height);
    }
}
