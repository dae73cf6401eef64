/*
 * Touch listener that ignores input while the activity's inputState is locked. Otherwise, on press
 * it dims the view to 0.3, plays a virtual-key haptic and runs onPress. On release or cancel it
 * runs onRelease and restores the alpha from MainActivity.restingAlpha.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.syvofen.tapee.MainActivity;

/**
 * Applies press opacity and haptic feedback to a view and runs the given press and release actions.
 */
public final class PressFeedbackListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final Runnable onPress;
    public final Runnable onRelease;

    public PressFeedbackListener(MainActivity activity, Runnable onPress, Runnable onRelease) {
        this.activity = activity; this.onPress = onPress; this.onRelease = onRelease;
    }

    @Override public final boolean onTouch(View v, MotionEvent e) {
        // Returning false while locked leaves the event unhandled, so neither action runs and the
        // alpha stays as it is.
        if (activity.inputState.locked) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.3f);
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                onPress.run();
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like release, so onRelease still runs and the alpha is restored
            // when the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
                onRelease.run();
                v.setAlpha(MainActivity.restingAlpha(v));
                return true;
        }
        // Moves and other actions are also consumed, so the view keeps receiving the gesture
        // through to its release.
        return true;
    }
}
