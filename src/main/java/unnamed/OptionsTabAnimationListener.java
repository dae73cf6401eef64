/*
 * Copies a running ValueAnimator's current Float value into one of two progress fields of an
 * OptionsTab, chosen by the tag, and then invalidates the tab so it redraws with the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.syvofen.tapee.Controls.OptionsTab;

public final class OptionsTabAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final OptionsTab tab;

    public OptionsTabAnimationListener(OptionsTab optionsTab, int i) {
        this.type = i;
        this.tab = optionsTab;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Tag 0 drives progress and any other tag drives shimmerProgress; the animator must
        // produce Float values or the cast throws.
        switch (this.type) {
            case 0:
                int i = OptionsTab.INITIAL_STATE;
                this.tab.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.tab.invalidate();
                return;
            default:
                int i2 = OptionsTab.INITIAL_STATE;
                this.tab.shimmerProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                this.tab.invalidate();
                return;
        }
    }
}
