/*
 * Chooses the scroll feedback helper once, at construction: API 35 and later wrap the view in a
 * ScrollFeedbackAdapter, while earlier versions get ComponentRegistry(5) without the view.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollViewCompat {

    public final ScrollFeedbackListener helper;

    public ScrollViewCompat(NestedScrollView view) {
        if (Build.VERSION.SDK_INT >= 35) {
            helper = new ScrollFeedbackAdapter(view);
        } else {
            ComponentRegistry registry = new ComponentRegistry(5);
            helper = registry;
        }
    }
}
