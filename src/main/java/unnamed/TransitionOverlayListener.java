/*
 * Keeps an overlay view in the scene root's overlay while a visibility animation runs, and removes
 * it when the animation or transition finishes. pending records whether the overlay is attached
 * and the tag is set. clearOverlay clears the tag on the holder view, removes the overlay and
 * resets pending. Pausing detaches the overlay, and resuming reattaches it or cancels the
 * transition. A reversed start puts the overlay and tag back.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syvofen.tapee.R;

public final class TransitionOverlayListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public final VisibilityTransition transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View tagHolder;
    /**
     * Starts true, so a cancel before any animation callback still clears the overlay; after a
     * clear, cancel does nothing until a reversed start sets it again.
     */
    public boolean pending;

    public TransitionOverlayListener(VisibilityTransition transition, ViewGroup sceneRoot, View overlayView, View targetView) {
        this.pending = true;
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.tagHolder = targetView;
    }

    @Override
    public void onTransitionStart(SceneTransition transition) {
    }

    @Override
    public void onTransitionPause() {
    }

    @Override
    public void onTransitionEnd(SceneTransition transition) {
        // Ending the transition only unregisters this listener; the overlay is cleared by the
        // animation-end callbacks.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionResume() {
    }

    @Override
    public void onTransitionCancel(SceneTransition transition) {
        if (pending) {
            clearOverlay();
        }
    }

    public final void clearOverlay() {
        tagHolder.setTag(R.id.save_overlay_view, null);
        sceneRoot.getOverlay().remove(overlayView);
        pending = false;
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean isReverse) {
        // A reversed run ending leaves the overlay and tag in place.
        if (!isReverse) {
            clearOverlay();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        clearOverlay();
    }

    @Override
    public void onAnimationPause(Animator animator) {
        // Unlike clearOverlay, this keeps the tag and pending, so a resume can put the same
        // overlay back.
        sceneRoot.getOverlay().remove(overlayView);
    }

    @Override
    public void onAnimationResume(Animator animator) {
        View view = overlayView;
        // If the overlay view gained another parent while paused, it is not re-added; the whole
        // transition is cancelled instead.
        if (view.getParent() == null) {
            sceneRoot.getOverlay().add(view);
        } else {
            transition.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            tagHolder.setTag(R.id.save_overlay_view, overlayView);
            sceneRoot.getOverlay().add(overlayView);
            pending = true;
        }
    }
}
