/*
 * Pre-draw hook with two modes, both returning true so drawing goes ahead. Mode 0 has a
 * CoordinatorLayout rerun its child-view change handling before each draw. The other mode
 * unregisters itself from the preview view's observer and marks the activity's content ready.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syvofen.tapee.MainActivity;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final KeyEvent.Callback target;

    public PreDrawListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0:
                ((CoordinatorLayout) target).onChildViewsChanged(0);
                return true;
            default:
                MainActivity activity = (MainActivity) target;
                // The listener unregisters before marking content ready, so the readiness step is
                // not repeated on later draws.
                activity.previewView.getViewTreeObserver().removeOnPreDrawListener(this);
                activity.setContentReady(true);
                return true;
        }
    }
}
