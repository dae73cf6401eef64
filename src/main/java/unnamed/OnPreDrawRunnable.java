/*
 * Runs a Runnable once, just before a view's next draw, then unregisters itself from both the
 * ViewTreeObserver and the view's attach-state listeners. runOnPreDraw registers both listeners,
 * and registering the pre-draw listener by hand without the attach listener would leave detach
 * unhandled. If the view is detached first, both registrations are dropped and the Runnable never
 * runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 一次性 OnPreDrawListener：在视图下一次绘制前运行给定的 Runnable，随后注销自身。
 * 视图从窗口分离时同样注销，此时 Runnable 不会被运行。
 */
public final class OnPreDrawRunnable implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    public final Runnable action;
    /**
     * This can go stale, because a ViewTreeObserver stops being alive when the view's window
     * changes. It is refreshed on attach, and the callbacks fall back to the view's current
     * observer when it is dead.
     */
    public ViewTreeObserver observer;

    public OnPreDrawRunnable(View view, Runnable runnable) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = runnable;
    }

    /**
     * 为 View 注册一个 ViewTreeObserver.OnPreDrawListener 以运行给定的 Runnable。
     */
    public static void runOnPreDraw(View view, Runnable runnable) {
        if (view != null) {
            OnPreDrawRunnable preDrawListener = new OnPreDrawRunnable(view, runnable);
            ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnPreDrawListener(preDrawListener);
            view.addOnAttachStateChangeListener(preDrawListener);
        } else {
            // A null view is reported through ThrowHelper before any listener is created.
            ThrowHelper.throwNullPointer("view == null");
        }
    }

    @Override
    public boolean onPreDraw() {
        // Removing from a dead observer is not allowed, so the listener is removed from the view's
        // current observer in that case.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);

        // The action runs only after both listeners are removed, so a draw started inside it
        // cannot run it a second time.
        action.run();

        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // After a reattach the view gets a new observer, and keeping it here lets the later
        // removal reach the right one.
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
