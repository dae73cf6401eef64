/*
 * Finishes a fragment transition when its animator ends. It releases the view from the container's
 * transition handling, applies the operation's final state to the view only on pop, then signals
 * completion and logs at verbose level.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionAnimationListener extends AnimatorListenerAdapter {

    public final FragmentAnimator completion;

    public final SpecialEffectsOperation operation;

    public final View view;

    public final boolean isPop;

    public final ViewGroup container;


    public FragmentTransitionAnimationListener(
            ViewGroup container,
            View view,
            boolean isPop,
            SpecialEffectsOperation operation,
            FragmentAnimator completion) {
        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.completion = completion;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        container.endViewTransition(view);
        if (isPop) {
            // Only pop transitions apply the final state here; otherwise the view keeps whatever
            // state the animation left it in.
            OperationStates.applyState(view, operation.finalState);
        }
        completion.complete();
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
