/*
 * Static helpers that move insets between the platform and WindowInsetsCompat, coordinating
 * through view tags. The animation-callback tag holds a platform listener that receives insets and
 * that serves as the fallback when no compat listener is given. The compat-dispatch tag prevents
 * the platform listener from being replaced.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.syvofen.tapee.R;

public abstract class WindowInsetsHelper
{
    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View v)
    {
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) v.getTag(R.id.tag_window_insets_animation_callback);
        if (onApplyWindowInsetsListener != null)
        {
            onApplyWindowInsetsListener.onApplyWindowInsets(v, windowInsets);
        }
    }

    public static WindowInsetsCompat computeSystemInsets(View view, WindowInsetsCompat windowInsetsCompat, Rect rect)
    {
        WindowInsets windowInsets = windowInsetsCompat.toWindowInsets();
        // Without platform insets to compute from, the rect is emptied and the input is returned
        // unchanged.
        if (windowInsets != null)
        {
            return WindowInsetsCompat.ofView(view, view.computeSystemWindowInsets(windowInsets, rect));
        }
        else
        {
            rect.setEmpty();
            return windowInsetsCompat;
        }
    }

    public static void setApplyInsetsListener(View view, OnApplyWindowInsetsListener onApplyWindowInsetsListener)
    {
        InsetsListenerWrapper listenerWrapper = null;
        if (onApplyWindowInsetsListener != null) listenerWrapper = new InsetsListenerWrapper(view, onApplyWindowInsetsListener);
        if (Build.VERSION.SDK_INT < 30)
        {
            // Below API 30 the wrapper, or null, is also stored under a tag, so passing null
            // clears that tag too.
            view.setTag(R.id.tag_on_apply_window_listener, listenerWrapper);
        }
        // When compat dispatch is marked on the view, the platform listener stays as it is and
        // only the tag above changes.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null)
        {
            return;
        }
        if (listenerWrapper != null)
        {
            view.setOnApplyWindowInsetsListener(listenerWrapper);
        }
        else
        {
            // A null listener restores the view's animation-callback listener, which may itself be
            // null.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener)view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }
}
