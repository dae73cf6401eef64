/*
 * Shows a content view as a modal overlay inside the activity's dialog_layer container. show wraps
 * the content in a full-screen translucent scrim tagged with this presenter, then fades the scrim
 * in and scales the content up. dismiss fades the scrim out once and runs onDismiss. The scrim
 * field marks that show has run and dismissed blocks a second dismissal; findTopDialog reads both
 * to pick the topmost live overlay. With orientationMode 1 the width comes from landscapeWidth and
 * is measured against the container's height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import base.BaseActivity;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;

public final class DialogPresenter {
    public final BaseActivity host;
    public final View content;
    public final int portraitWidth;
    public final int landscapeWidth;
    /**
     * Null until show runs; dismiss and findTopDialog treat a null scrim as not shown.
     */
    public FrameLayout scrim;
    /**
     * Set by dismiss and never reset, so later dismiss calls do nothing even after another show.
     */
    public boolean dismissed;
    /**
     * Optional. dismiss runs it synchronously as soon as the fade-out starts, not when the fade
     * ends.
     */
    public Runnable onDismiss;

    public DialogPresenter(BaseActivity host, View content, int portraitWidth, int landscapeWidth) {
        this.host = host;
        this.content = content;
        this.portraitWidth = portraitWidth;
        this.landscapeWidth = landscapeWidth;
    }

    // Walks the wrapper chain up to the hosting activity, if any.
    public static BaseActivity findHost(Context context) {
        // Stops at the first plain Activity that is not a BaseActivity and returns null; also
        // returns null once the chain leaves ContextWrapper.
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            if (context instanceof Activity) {
                return null;
            }
        }
        return null;
    }

    /**
     * Casts host to MainActivity, so any other BaseActivity subclass throws ClassCastException
     * here.
     */
    public static ContextThemeWrapper createThemedContext(Activity activity, BaseActivity host) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.dialogTheme);
        if (((MainActivity) host).orientationMode == 1) {
            // Present dialogs as portrait by swapping the screen dimensions.
            Configuration configuration = new Configuration(activity.getResources().getConfiguration());
            configuration.orientation = 1;
            int screenWidthDp = configuration.screenWidthDp;
            configuration.screenWidthDp = configuration.screenHeightDp;
            configuration.screenHeightDp = screenWidthDp;
            wrapper.applyOverrideConfiguration(configuration);
        }
        return wrapper;
    }

    /**
     * Returns the smaller pixel dimension of the display whatever the orientation, e.g. 1080 for a
     * 1080×2400 screen.
     */
    public static int getShortestSide(ContextThemeWrapper wrapper) {
        DisplayMetrics displayMetrics = wrapper.getResources().getDisplayMetrics();
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    // Returns the topmost dialog that is shown and not being dismissed.
    public static DialogPresenter findTopDialog(BaseActivity host) {
        // Scans from the last child, which is drawn on top, so the most recently added live
        // overlay wins; children without a DialogPresenter tag are skipped.
        ViewGroup viewGroup = (ViewGroup) ((MainActivity) host).findViewById(R.id.dialog_layer);
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            Object tag = viewGroup.getChildAt(i).getTag();
            if (tag instanceof DialogPresenter) {
                DialogPresenter presenter = (DialogPresenter) tag;
                if (presenter.scrim != null && !presenter.dismissed) {
                    return presenter;
                }
            }
        }
        return null;
    }

    /**
     * Converts sizeDp from dp to pixels and caps it at 92% of shortestSide. For example, sizeDp=400 at density 2.5
     * gives 1000; shortestSide=1080 gives 994, so 994 is returned.
     */
    public static int dimensionLimit(ContextThemeWrapper contextThemeWrapper, int sizeDp, int shortestSide) {
        return Math.min(Math.round(sizeDp * contextThemeWrapper.getResources().getDisplayMetrics().density), Math.round(shortestSide * 0.92f));
    }

    /**
     * Does nothing unless show has run and no dismissal has started yet.
     */
    public final void dismiss() {
        if (!this.dismissed) {
            final FrameLayout frameLayout = this.scrim;
            if (frameLayout != null) {
                this.dismissed = true;
                // Clearing the listener and clickability stops the fading scrim from catching more
                // taps or triggering dismiss again.
                frameLayout.setOnClickListener(null);
                frameLayout.setClickable(false);
                // The scrim stays a child of the container at least until the 93 ms fade ends and
                // ViewEndAction runs, which is why findTopDialog also checks dismissed.
                frameLayout.animate().alpha(0.0f).setDuration(93L).withEndAction(new ViewEndAction(frameLayout, 0));
                Runnable runnable = this.onDismiss;
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Caps i at the available extent minus a 16 dp margin on each side; in orientationMode 1 the
     * extent is the container's height. Before layout the extent is 0, so i comes back unchanged.
     * Example: width 1080 at density 2.5 gives a margin of 40, so the cap is 1080 − 80 = 1000 and
     * i = 1200 becomes 1000.
     */
    public final int maxWidth(ViewGroup viewGroup, int i) {
        int width;
        if (((MainActivity) this.host).orientationMode == 1) {
            width = viewGroup.getHeight();
        } else {
            width = viewGroup.getWidth();
        }
        if (width <= 0) {
            return i;
        }
        return Math.min(i, width - Math.round(viewGroup.getResources().getDisplayMetrics().density * 16.0f) * 2);
    }

    public final void show() {
        BaseActivity host = this.host;
        ViewGroup viewGroup = (ViewGroup) ((MainActivity) host).findViewById(R.id.dialog_layer);
        Context context = viewGroup.getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        this.scrim = frameLayout;
        frameLayout.setBackgroundColor(0xF0000000);
        // The tag lets findTopDialog map this scrim back to its presenter.
        frameLayout.setTag(this);
        frameLayout.setOnClickListener(new ViewOnClickListener2(this, 5));
        View view = this.content;
        // A clickable content view consumes its own taps, so they do not fall through to the
        // scrim's listener underneath.
        view.setClickable(true);
        int margin = Math.round(context.getResources().getDisplayMetrics().density * 16.0f);
        int preferredWidth;
        // Mode 1 picks landscapeWidth, which matches maxWidth measuring the container height in
        // that mode.
        if (((MainActivity) host).orientationMode == 1) {
            preferredWidth = this.landscapeWidth;
        } else {
            preferredWidth = this.portraitWidth;
        }
        // The width is capped by maxWidth and the height wraps the content; the 16 dp top and
        // bottom margins keep tall content off the container edges.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(maxWidth(viewGroup, preferredWidth), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        frameLayout.addView(view, layoutParams);
        viewGroup.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Alpha is reset to 0 before animating so the fade starts from invisible. The content
        // starts at 96% scale and grows to full size over the same 140 ms.
        frameLayout.setAlpha(0.0f);
        frameLayout.animate().alpha(1.0f).setDuration(140L);
        view.setScaleX(0.96f);
        view.setScaleY(0.96f);
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L);
    }
}
