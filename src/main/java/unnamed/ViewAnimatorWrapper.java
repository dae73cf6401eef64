/*
 * Forwards animation settings to a view's animator through a weak reference, so the wrapper does
 * not keep the view alive. Each call becomes a no-op once the view has been collected. Each call
 * fetches view.animate() again, which returns the view's single animator, so settings build up on
 * it.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {

    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setAlpha(float alpha) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }

    }

    public final void cancelAnimation() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }

    }

    public final void setDuration2(long duration) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }

    }

    public final void setAnimatorListener(AnimationStateListener stateSetter) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            if (stateSetter != null) {
                // A non-null listener is wrapped in a bridge along with the view and 1; passing
                // null clears any listener set earlier.
                view.animate().setListener(new AnimatorListenerBridge(stateSetter, view, 1));
            } else {
                view.animate().setListener(null);
            }
        }

    }

    public final void setTranslationY(float y) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(y);
        }

    }

}
