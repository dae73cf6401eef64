/*
 * Animator update listener that drives one insets animation. On each tick it stores the animator's
 * fraction as the animation's progress and reads back the interpolated progress. It then builds
 * insets that blend startInsets and endInsets for the selected types only, and dispatches them to
 * the view together with this animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final InsetsAnimation animationState;
    public final WindowInsetsCompat startInsets;
    public final WindowInsetsCompat endInsets;
    /**
     * Bit mask of inset types: only types whose bit is set are blended, and the others keep their
     * start values.
     */
    public final int typesToAnimate;
    public final View view;

    public InsetsAnimationUpdateListener(final InsetsAnimation animationState, final WindowInsetsCompat imeInsetsCompat, final WindowInsetsCompat insetsCompat, final int typesToAnimate, final View view) {
        this.animationState = animationState;
        this.startInsets = imeInsetsCompat;
        this.endInsets = insetsCompat;
        this.typesToAnimate = typesToAnimate;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final InsetsAnimation animationState = this.animationState;
        animationState.impl.setProgress(animatedFraction);
        // The blend below uses the interpolated progress rather than the raw fraction, so the
        // animation's interpolator shapes the motion.
        final float interpolatedProgress = animationState.impl.getInterpolatedProgress();
        final PathInterpolator interpolator = InsetsAnimationDispatcher.DEFAULT_INTERPOLATOR;
        final int sdk = Build.VERSION.SDK_INT;
        // pick the builder matching the running platform version
        final InsetsBuilderImpl interpolateAll;
        if (sdk >= 36) {
            interpolateAll = new InsetsBuilderImpl36(this.startInsets);
        } else if (sdk >= 35) {
            interpolateAll = new InsetsBuilderImpl35(this.startInsets);
        } else if (sdk >= 34) {
            interpolateAll = new InsetsBuilderImpl34(this.startInsets);
        } else if (sdk >= 31) {
            interpolateAll = new InsetsBuilderImpl31(this.startInsets);
        } else if (sdk >= 30) {
            interpolateAll = new InsetsBuilderImpl30(this.startInsets);
        } else if (sdk >= 29) {
            interpolateAll = new InsetsBuilderImpl29(this.startInsets);
        } else {
            interpolateAll = new InsetsBuilderImpl20(this.startInsets);
        }
        // Walks the single-bit type flags 1, 2, 4 up to 512, ten types in all; after 512 the shift
        // gives 1024, which ends the loop.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((i & this.typesToAnimate) == 0x0) {
                interpolateAll.setInsets(i, this.startInsets.impl.getInsets(i));
            } else {
                final InsetsValue h = this.startInsets.impl.getInsets(i);
                final InsetsValue h2 = this.endInsets.impl.getInsets(i);
                // Each side passes the gap (start - end) scaled by (1 - progress), with 0.5 added
                // before truncation to round non-negative gaps. For example, start top 100, end
                // top 0 and progress 0.25 give (int)(75.5) = 75 for top.
                interpolateAll.setInsets(i, WindowInsetsCompat.subtractInsets(h, (int)((h.left - h2.left) * (1.0f - interpolatedProgress) + 0.5), (int)((h.top - h2.top) * (1.0f - interpolatedProgress) + 0.5), (int)((h.right - h2.right) * (1.0f - interpolatedProgress) + 0.5), (int)((h.bottom - h2.bottom) * (1.0f - interpolatedProgress) + 0.5)));
            }
        }
        // The dispatched list holds only this animation, as an immutable single-element list.
        InsetsAnimationDispatcher.dispatchOnProgress(this.view, interpolateAll.build(), (List<InsetsAnimation>) Collections.singletonList(animationState));
    }
}
