package com.syvofen.tapee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * A finger on a view: the touch events it gives go to the view's activity at the view's centre,
 * with the main looper's clock running between them.
 */
public final class Finger {

    private Finger() {
    }

    public static void tap(View view) {
        press(view, 50, 0);
    }

    public static void hold(View view, long millis) {
        press(view, millis, 0);
    }

    /** A vertical drag by dy pixels, up when negative. */
    public static void drag(View view, float dy) {
        press(view, 0, dy);
    }

    private static void press(View view, long millis, float dy) {
        Activity activity = activity(view.getContext());
        pause(20); // a frame, so that views shown since the last one are laid out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, x, y);
        pause(millis);
        for (int step = 1; dy != 0 && step <= 10; step++) {
            pause(16);
            touch(activity, down, MotionEvent.ACTION_MOVE, x, y + dy * step / 10);
        }
        touch(activity, down, MotionEvent.ACTION_UP, x, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    private static void touch(Activity activity, long down, int kind, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), kind, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
