/*
 * Static pass-throughs to View methods for window insets and accessibility state descriptions,
 * each returning exactly what the View call returns.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewApi30 {
    public static WindowInsets dispatchWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsets dispatchApplyWindowInsets;
        dispatchApplyWindowInsets = view.dispatchApplyWindowInsets(windowInsets);
        return dispatchApplyWindowInsets;
    }

    /**
     * getStateDescription and setStateDescription exist only from Android API 30, so callers must
     * check the SDK level before using them.
     */
    public static CharSequence getStateDescription(View view) {
        CharSequence stateDescription;
        stateDescription = view.getStateDescription();
        return stateDescription;
    }

    public static void setStateDescription(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }
}
