/*
 * Reacts to a view's layout change in one of several ways, casting target to the type its kind
 * expects. The carousel, filter and player branches post their work to a view's queue so it runs
 * after the current layout pass. The text branch applies its gradient directly, and the bubble
 * branch re-lays out at once.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.syvofen.tapee.Premium.ProCtaButton;

// Layout change listener whose reaction is chosen by kind.
public final class DeferredLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Values 0 to 3 have their own case and any other value takes the default branch, so target
     * must match the type that branch casts to or a ClassCastException follows.
     */
    public final int kind;
    public final Object target;

    public DeferredLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
                // Any change of bounds counts here, so a pure move with the same size still posts
                // the task.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    v.post(new AdsRunnable(layoutManager, 6));
                }
                break;
            case 1:
                FilterAdapter filterAdapter = (FilterAdapter) target;
                // Only size changes count: moving the view from 0..100 to 10..110 keeps width 100
                // and posts nothing.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    v.post(new AdsRunnable(filterAdapter, 14));
                }
                break;
            case 2:
                ExportPlayer self = (ExportPlayer) target;
                if (self.isVisible()
                        && self.poster != null
                        && (right - left != oldRight - oldLeft
                        || bottom - top != oldBottom - oldTop)) {
                    self.playerView.post(new AnimationEndAction(self, 1));
                }
                break;
            case 3:
                int w = ProCtaButton.DEFAULT_STATE;
                TextView tv = (TextView) target;
                int height = bottom - top;
                // Rebuild the vertical gradient when the height changes or none is set yet.
                if (height > 0
                        && (height != oldBottom - oldTop
                        || tv.getPaint().getShader() == null)) {
                    // The gradient runs top to bottom inside the padding: with height 200 and
                    // padding 10 and 20 it spans y 10 to 180 and is clamped beyond.
                    tv.getPaint()
                            .setShader(
                                    new LinearGradient(
                                            0f,
                                            tv.getPaddingTop(),
                                            0f,
                                            height - tv.getPaddingBottom(),
                                            AppColors.BASE_PILL_TRACK_DARK,
                                            AppColors.BASE_PILL_THUMB_DARK,
                                            Shader.TileMode.CLAMP));
                    tv.invalidate();
                }
                break;
            default:
                TutorialBubbleView self2 = (TutorialBubbleView) target;
                // Requests layout on every layout change, with no bounds check.
                self2.requestLayout();
        }
    }
}
