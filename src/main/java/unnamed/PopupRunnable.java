/*
 * Popup runnable: mode 0 applies pending feature dismissals and resets the pending state, and any
 * other mode shows the popup window, fading it in only when animation is enabled and the anchor is
 * laid out.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {
    public final int mode;
    public final AppContextHolder popupHost;

    public PopupRunnable(AppContextHolder host, int mode) {
        this.mode = mode;
        this.popupHost = host;
    }

    @Override
    public final void run() {
        AppContextHolder pw = this.popupHost;
        switch (mode) {
            case 0: {
                // Each pending bit maps to one dismissal: bit 1 to feature 0 and bit 4096 to
                // feature 108, so pendingFlags 4097 dismisses both before the reset.
                if ((pw.pendingFlags & 1) != 0)
                    pw.dismissFeature(0);
                if ((pw.pendingFlags & 4096) != 0)
                    pw.dismissFeature(108);
                pw.pendingUpdate = false;
                pw.pendingFlags = 0;
                return;
            }
            default: break;
        }

        // Shows the popup, fading it in when the anchor view is laid out.
        pw.popupWindow.showAtLocation(pw.decorView, 55, 0, 0);
        ViewAnimatorWrapper animPrev = pw.animator;
        // Any running animator is cancelled first so it cannot keep driving the decor view's alpha
        // against the new fade.
        if (animPrev != null) animPrev.cancelAnimation();

        View anchor = pw.anchorView;
        if (pw.animateEnabled && anchor != null && anchor.isLaidOut()) {
            pw.decorView.setAlpha(0.0F);
            ViewAnimatorWrapper anim = ViewCompat.animate(pw.decorView);
            anim.setAlpha(1.0F);
            pw.animator = anim;
            anim.setAnimatorListener(new AnimationListener(this, 0));
        } else {
            pw.decorView.setAlpha(1.0F);
            pw.decorView.setVisibility(View.VISIBLE);
        }
    }
}
