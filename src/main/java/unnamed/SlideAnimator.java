/*
 * Two-stage horizontal slide run as a Runnable. Stage 0 moves the view to offset and chains stage
 * 1 as its end action. Stage 1 swings back past zero and then hands off to a FadeOutAction.
 */
package unnamed;

import android.view.View;

public final class SlideAnimator implements Runnable {
    public final int type;
    public final View view;
    public final float offset;

    public SlideAnimator(View view, float offset, int type) {
        this.type = type;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public final void run() {
        int type = this.type;
        float offset = this.offset;
        View view = this.view;
        switch (type) {
            case 0:
                view.animate().translationX(offset).setDuration(70L).withEndAction(new SlideAnimator(view, offset, 1)).start();
                return;
            default:
                // Any type other than 0 runs this stage; with offset 40, translationX goes from 40
                // to -20 over 60 ms.
                view.animate().translationX(-offset * 0.5f).setDuration(60L).withEndAction(new FadeOutAction(view, 1)).start();
        }
    }
}
