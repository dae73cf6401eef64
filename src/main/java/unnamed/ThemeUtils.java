/*
 * Resolves colors and color state lists from a Context's theme and checks that the theme is an
 * AppCompat one. getDisabledColor builds on both lookups: it takes the disabled entry of a
 * stateful color list when the attribute has one, and otherwise fades the plain theme color by the
 * theme's disabledAlpha. The state-set arrays are shared constants for looking up colors by view
 * state. getThemeColor and getThemeColorStateList both write their attribute into the shared
 * singleAttrArray before resolving it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public abstract class ThemeUtils {
    /**
     * Holds one TypedValue per thread, created on first use by getDisabledColor and then reused.
     */
    public static final ThreadLocal tlsTypedValue = new ThreadLocal();
    public static final int[] disabledStateSet = {-16842910};
    public static final int[] focusedStateSet = {16842908};
    public static final int[] pressedStateSet = {16842919};
    public static final int[] checkedStateSet = {16842912};
    public static final int[] emptyStateSet = new int[0];
    /**
     * Both lookup methods overwrite slot 0 just before calling obtainStyledAttributes, so callers
     * on different threads share this one slot.
     */
    public static final int[] singleAttrArray = new int[1];

    /**
     * Only logs, never throws, when the theme has no windowActionBar value.
     */
    public static void checkAppCompatTheme(Context context, View view) {
        boolean appCompat;
        TypedArray takeValues = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);

        try {
            appCompat = takeValues.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar);
        } finally {
            // Recycled in finally so the TypedArray goes back even if hasValue throws.
            takeValues.recycle();
        }
        if (!appCompat) {
            Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
        }
    }

    public static int getDisabledColor(Context context, int attr) {
        ColorStateList themeColorStateList = getThemeColorStateList(context, attr);
        if (themeColorStateList != null && themeColorStateList.isStateful()) {
            return themeColorStateList.getColorForState(disabledStateSet, themeColorStateList.getDefaultColor());
        }
        ThreadLocal threadLocal = tlsTypedValue;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            TypedValue newValue = new TypedValue();
            threadLocal.set(newValue);
            typedValue = newValue;
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float disabledAlpha = typedValue.getFloat();
        int themeColor = getThemeColor(context, attr);
        // Scales the color's own alpha. Example: alpha 255 with disabledAlpha 0.3 gives
        // round(76.5) = 77.
        return ColorUtils.setAlphaComponent(themeColor, Math.round(Color.alpha(themeColor) * disabledAlpha));
    }

    public static int getThemeColor(Context c, int colorAttr) {
        singleAttrArray[0] = colorAttr;
        TypedArray a = c.obtainStyledAttributes(null, singleAttrArray);
        try {
            // Passing a null AttributeSet resolves the attribute from the theme alone; an unset
            // attribute yields 0.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context c, int attr) {
        singleAttrArray[0] = attr;
        TypedArray a = c.obtainStyledAttributes(null, singleAttrArray);
        try {
            // A resource reference is loaded through AppCompatResources; inline values, or a
            // failed load, fall back to TypedArray.getColorStateList, which gives null when the
            // attribute is unset.
            if (a.hasValue(0)) {
                int resourceId = a.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList colorStateList = AppCompatResources.getColorStateList(c, resourceId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
