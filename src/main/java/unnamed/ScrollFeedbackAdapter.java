/*
 * Adapts the platform ScrollFeedbackProvider to ScrollFeedbackListener. The constructor creates
 * one provider for the given NestedScrollView, and both callbacks forward their arguments to it
 * unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackAdapter implements ScrollFeedbackListener {
    public ScrollFeedbackAdapter(NestedScrollView target) {
        feedbackProvider = ScrollFeedbackProvider.createProvider(target);
    }

    @Override
    public final void onScrollLimit(int axisAmount, int x, int y, boolean fromDrag) {
        feedbackProvider.onScrollLimit(axisAmount, x, y, fromDrag);
    }

    @Override
    public final void onScrollProgress(int axisAmount, int x, int y, int deltaMove) {
        feedbackProvider.onScrollProgress(axisAmount, x, y, deltaMove);
    }

    /**
     * Set once in the constructor, so every callback goes to the provider for the original view.
     */
    public final ScrollFeedbackProvider feedbackProvider;
}
