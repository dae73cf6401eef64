package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Static helper that returns the view's own dispatch result.
 */
public abstract class WindowInsetsDispatcher {
    /**
     * Dispatches the given insets to the view via
     * {@link android.view.View#dispatchApplyWindowInsets(WindowInsets)}.
     */
    public static WindowInsets dispatchWindowInsets(
            View view,
            WindowInsets windowInsets) {
        int version = Build.VERSION.SDK_INT;
        return view.dispatchApplyWindowInsets(windowInsets);
    }

}
