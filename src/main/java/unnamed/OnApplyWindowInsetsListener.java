package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Listener for applying window insets on a view in a custom way. */
public interface OnApplyWindowInsetsListener {

    /**
     * Called with the insets for the given view; returns the insets to use.
     */
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
