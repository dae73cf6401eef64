/*
 * Wraps platform WindowInsets behind an implementation picked by SDK level, from InsetsImpl35 down
 * to InsetsImplBase below API 28. The side getters read the implementation's current insets,
 * equality and hashing delegate to it, and toWindowInsets returns the platform object only when
 * the implementation holds one. ofView builds an instance and, for an attached view, supplies the
 * root insets, root view and system UI visibility. subtractInsets shrinks an InsetsValue,
 * returning the same object when nothing changes.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    /**
     * Shared root instance, chosen once at class load for API 34 and up, API 30 to 33, or older
     * levels.
     */
    public static WindowInsetsCompat ROOT_IMPL;
    public final WindowInsetsImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 34) {
            ROOT_IMPL = InsetsImpl34.ROOT;
        } else if (Build.VERSION.SDK_INT >= 30) {
            ROOT_IMPL = InsetsImpl30.ROOT;
        } else {
            ROOT_IMPL = WindowInsetsImpl.ROOT;
        }
    }

    public WindowInsetsCompat() {
        // The no-argument form uses the base WindowInsetsImpl with no platform insets passed in.
        this.impl = new WindowInsetsImpl(this);
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        // The first level the device meets wins, so API 33 takes the 31 branch and API 27 the base
        // one.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new InsetsImpl35(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 34) {
            this.impl = new InsetsImpl34(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            this.impl = new InsetsImpl31(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new InsetsImpl30(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.impl = new InsetsImpl29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new InsetsImpl28(this, windowInsets);
        } else {
            this.impl = new InsetsImplBase(this, windowInsets);
        }
    }

    // Shrinks each side by the given amount, never below zero.
    public static InsetsValue subtractInsets(InsetsValue insets, int left, int top, int right, int bottom) {
        int max = Math.max(0, insets.left - left);
        int max2 = Math.max(0, insets.top - top);
        int max3 = Math.max(0, insets.right - right);
        int max4 = Math.max(0, insets.bottom - bottom);
        // The input is returned unchanged when no side moves: (10,20,0,0) minus (0,0,5,5) stays
        // the same object because right and bottom clamp at 0, while minus (4,0,0,0) yields a new
        // (6,20,0,0).
        return (max == insets.left && max2 == insets.top && max3 == insets.right && max4 == insets.bottom) ? insets : InsetsValue.of(max, max2, max3, max4);
    }

    public final int getTop() {
        return this.impl.getInsets().top;
    }

    public static WindowInsetsCompat ofView(View view, WindowInsets windowInsets) {
        // Null platform insets fail at once with a NullPointerException.
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        // A null or detached view gets insets with no root data or system UI visibility set.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
            WindowInsetsCompat rootInsetsOf = ViewInsetsCompat.rootInsetsOf(view);
            windowInsetsCompat.impl.setRootInsets(rootInsetsOf);
            View rootView = view.getRootView();
            windowInsetsCompat.impl.setRootView(rootView);
            WindowInsetsImpl windowInsetsImpl = windowInsetsCompat.impl;
            // Root insets and the root view are set on the implementation before attachRoot and
            // onAttached run.
            windowInsetsImpl.attachRoot(rootView);
            windowInsetsImpl.onAttached();
            windowInsetsCompat.impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return windowInsetsCompat;
    }

    public final int getLeft() {
        return this.impl.getInsets().left;
    }

    public final int getRight() {
        return this.impl.getInsets().right;
    }

    public final int getBottom() {
        return this.impl.getInsets().bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        // Two instances are equal when their implementations are equal, with Objects.equals
        // handling null.
        return Objects.equals(this.impl, ((WindowInsetsCompat) obj).impl);
    }

    public final WindowInsets toWindowInsets() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // Only an implementation that is a WindowInsetsHolder carries platform insets; any other
        // returns null.
        if (windowInsetsImpl instanceof WindowInsetsHolder) {
            return ((WindowInsetsHolder) windowInsetsImpl).windowInsets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // A null implementation hashes to 0, consistent with equals treating two null
        // implementations as equal.
        if (windowInsetsImpl == null) {
            return 0;
        }
        return windowInsetsImpl.hashCode();
    }
}
