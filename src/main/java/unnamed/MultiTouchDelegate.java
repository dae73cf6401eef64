/*
 * Sends touches to one of several TouchDelegates, each paired with the view at the same index. On
 * ACTION_DOWN it offers a copy of the event to each delegate whose view is visible and enabled.
 * The first delegate that handles it receives the rest of the gesture, until up or cancel clears
 * the choice.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class MultiTouchDelegate extends TouchDelegate {
    public TouchDelegate activeDelegate;
    public final ArrayList views = new ArrayList();
    public final ArrayList delegates = new ArrayList();
    public MultiTouchDelegate(ViewGroup viewGroup) {
        super(new Rect(), viewGroup);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeDelegate = null;
            // The loop runs over delegates.size() and reads views at the same index, so views
            // needs at least as many entries as delegates.
            for (int i = 0; i < delegates.size(); i++) {
                View view = (View) views.get(i);
                if (view.getVisibility() == View.VISIBLE && view.isEnabled()) {
                    MotionEvent ev = MotionEvent.obtain(motionEvent);
                    boolean handled = ((TouchDelegate) delegates.get(i)).onTouchEvent(ev);
                    ev.recycle();
                    if (handled) {
                        activeDelegate = (TouchDelegate) delegates.get(i);
                        return true;
                    }
                }
            }
            return false;
        } else if (activeDelegate != null) {
            boolean res = activeDelegate.onTouchEvent(motionEvent);
            int actionMasked = motionEvent.getActionMasked();
            // Values 1 and 3 are ACTION_UP and ACTION_CANCEL; either one ends the gesture.
            if (actionMasked == 1 || actionMasked == 3) {
                activeDelegate = null;
            }
            return res;
        } else {
            return false;
        }
    }
}
