/*
 * Listens for window insets applied to a view. When the size of any inset type has changed since
 * the last insets it saw, it animates from the old values to the new ones before dispatching as
 * usual. lastInsets is the only state: the constructor seeds it from the view's root insets, and
 * nearly every path through onApplyWindowInsets then stores the new insets there, so the next call
 * compares against them. A view not yet laid out, missing earlier insets or unchanged sizes all
 * just dispatch without animating.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsAnimator implements View.OnApplyWindowInsetsListener {

    public final InsetsAnimationCallback holder;
    public WindowInsetsCompat lastInsets;

    /**
     * Seeds lastInsets from the view's root insets, or null when the view has none yet;
     * onApplyWindowInsets fills it in later.
     */
    public WindowInsetsAnimator(View view, InsetsAnimationCallback insetsAnimationCallback) {
        this.holder = insetsAnimationCallback;
        WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
        WindowInsetsCompat rootWindowInsets = ViewWindowInsets.get(view);
        if (rootWindowInsets != null) {
            int i = Build.VERSION.SDK_INT;
            // Copy the root insets with the builder matching the platform level
            rootWindowInsets = (i >= 36 ? new InsetsBuilderImpl36(rootWindowInsets)
                    : i >= 35 ? new InsetsBuilderImpl35(rootWindowInsets)
                    : i >= 34 ? new InsetsBuilderImpl34(rootWindowInsets)
                    : i >= 31 ? new InsetsBuilderImpl31(rootWindowInsets)
                    : i >= 30 ? new InsetsBuilderImpl30(rootWindowInsets)
                    : i >= 29 ? new InsetsBuilderImpl29(rootWindowInsets)
                    : new InsetsBuilderImpl20(rootWindowInsets)).build();
        } else {
            rootWindowInsets = null;
        }
        this.lastInsets = rootWindowInsets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before layout the new insets are only recorded as the baseline and dispatched.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsCompat.ofView(view, windowInsets);
            return WindowInsetsUtils.dispatchApply(view, windowInsets);
        }
        WindowInsetsCompat ofView = WindowInsetsCompat.ofView(view, windowInsets);
        WindowInsetsImpl windowInsetsImpl = ofView.impl;
        // Retries the root insets when the constructor found none; if that is still null, the new
        // insets become the baseline without animating.
        if (this.lastInsets == null) {
            WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
            this.lastInsets = ViewWindowInsets.get(view);
        }
        if (this.lastInsets == null) {
            this.lastInsets = ofView;
            return WindowInsetsUtils.dispatchApply(view, windowInsets);
        }
        InsetsAnimationCallback insetsAnimationCallback = WindowInsetsUtils.getAnimationCallback(view);
        // When the view's animation callback already carries these same insets as its tag, they
        // are dispatched without animating and lastInsets is left unchanged.
        if (insetsAnimationCallback != null && Objects.equals((WindowInsetsCompat) insetsAnimationCallback.tag, ofView)) {
            return WindowInsetsUtils.dispatchApply(view, windowInsets);
        }
        int[] shownTypes = {0};
        int[] hiddenTypes = {0};
        WindowInsetsCompat previousInsets = this.lastInsets;
        // Sort every inset type whose size changed into growing or shrinking
        for (int i = 1; i <= 512; i <<= 1) {
            InsetsValue insetsValue = windowInsetsImpl.getInsets(i);
            InsetsValue insetsAt = previousInsets.impl.getInsets(i);
            // increased means some side grew, and the test on the next line means some side
            // shrank; a type is classified only when exactly one holds. Example: top going from 0
            // to 24 with the other sides equal counts as shown, while top growing and bottom
            // shrinking together is skipped.
            boolean increased = !(insetsValue.left <= insetsAt.left && insetsValue.top <= insetsAt.top && insetsValue.right <= insetsAt.right && insetsValue.bottom <= insetsAt.bottom);
            if (increased != (!(insetsValue.left >= insetsAt.left && insetsValue.top >= insetsAt.top && insetsValue.right >= insetsAt.right && insetsValue.bottom >= insetsAt.bottom))) {
                if (increased) {
                    shownTypes[0] = shownTypes[0] | i;
                } else {
                    hiddenTypes[0] = hiddenTypes[0] | i;
                }
            }
        }
        int shown = shownTypes[0];
        int hidden = hiddenTypes[0];
        int changed = shown | hidden;
        // No type changed in only one direction, so the new insets become the baseline with no
        // animation.
        if (changed == 0) {
            this.lastInsets = ofView;
            return WindowInsetsUtils.dispatchApply(view, windowInsets);
        }
        WindowInsetsCompat startInsets = this.lastInsets;
        // Type bit 8 comes first: growing decelerates and shrinking accelerates. Otherwise growth
        // within mask 519 is linear and shrinkage there is fast-out-slow-in, and with no match the
        // interpolator is null.
        Interpolator interpolator = (shown & 8) != 0 ? WindowInsetsUtils.decelerate : (hidden & 8) != 0 ? WindowInsetsUtils.accelerate : (shown & 519) != 0 ? WindowInsetsUtils.linear : (hidden & 519) != 0 ? WindowInsetsUtils.fastOutSlowIn : null;
        // Animations involving bit 8 last 160 ms and all others 250 ms; the fraction starts at 0.
        InsetsAnimationState insetsAnimationState = new InsetsAnimationState(changed, interpolator, (changed & 8) != 0 ? 160L : 250L);
        insetsAnimationState.timing.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(insetsAnimationState.timing.getDuration());
        InsetsValue insets = windowInsetsImpl.getInsets(changed);
        InsetsValue insets2 = startInsets.impl.getInsets(changed);
        // Per-side minimum and maximum of the start and end insets over all changed types; for
        // example, a bottom going from 0 to 300 gives bounds 0 and 300.
        InsetsValue lowerBound = InsetsValue.of(Math.min(insets.left, insets2.left), Math.min(insets.top, insets2.top), Math.min(insets.right, insets2.right), Math.min(insets.bottom, insets2.bottom));
        InsetsValue upperBound = InsetsValue.of(Math.max(insets.left, insets2.left), Math.max(insets.top, insets2.top), Math.max(insets.right, insets2.right), Math.max(insets.bottom, insets2.bottom));
        ActionModeRequest bounds = new ActionModeRequest(29, lowerBound, upperBound);
        // Start is dispatched before the animator is wired up, and the update listener, the end
        // listener and the pre-draw runnable all share this one InsetsAnimationState.
        WindowInsetsUtils.dispatchStart(view, insetsAnimationState, ofView, false);
        animator.addUpdateListener(new InsetsAnimationUpdateListener(insetsAnimationState, ofView, startInsets, changed, view));
        animator.addListener(new InsetsAnimatorListener(insetsAnimationState, view, 2));
        OnPreDrawRunnable.runOnPreDraw(view, new InsetsAnimationRunnable(view, insetsAnimationState, bounds, animator));
        // The target insets become the baseline at once, so the next call measures change from
        // them rather than from this animation's start.
        this.lastInsets = ofView;
        return WindowInsetsUtils.dispatchApply(view, windowInsets);
    }
}
