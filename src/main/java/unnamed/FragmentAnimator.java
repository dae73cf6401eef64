/*
 * Chooses and loads the enter or exit animation for a fragment in an effect operation, and caches
 * the result after the first call. loadAnimation picks one of four animation resources from the
 * fragment's animation info, based on the pop direction and whether the operation's final state is
 * 2. It then clears those resources on the fragment. When the container has no layout transition,
 * a transition code can supply a default resource. The resource is loaded as a view Animation or
 * an Animator and wrapped in ActionModeRequest; null means no animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syvofen.tapee.R;

public final class FragmentAnimator extends EffectInfo {
    public boolean isPop;
    /**
     * Set together with cachedAnimation, so a null result is also cached and later calls never
     * reload.
     */
    public boolean animationLoaded;
    public ActionModeRequest cachedAnimation;

    public final ActionModeRequest loadAnimation(Context context) {
        if (this.animationLoaded) {
            return this.cachedAnimation;
        }
        EffectOperation parent = (EffectOperation) this.operation;
        ErrorContext fragment = parent.fragment;
        // Final state 2 counts as entering; every other state uses the exit resources.
        boolean isEnter = parent.finalState == 2;
        boolean pop = this.isPop;
        FragmentAnimInfo animInfo = fragment.animationInfo;
        int transition;
        if (animInfo == null) {
            transition = 0;
        } else {
            transition = animInfo.nextTransition;
        }
        int animRes;
        if (pop) {
            if (isEnter) {
                animRes = animInfo != null ? animInfo.popEnterAnim : 0;
            } else {
                animRes = animInfo != null ? animInfo.popExitAnim : 0;
            }
        } else if (isEnter) {
            animRes = animInfo != null ? animInfo.enterAnim : 0;
        } else {
            animRes = animInfo != null ? animInfo.exitAnim : 0;
        }
        // The fragment's resources are reset to 0 here, so a second computation would find
        // nothing; that is why the result is cached.
        fragment.setAnimations(0, 0, 0, 0);
        View view = fragment.container;
        ActionModeRequest result = null;
        if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.container.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        ViewGroup container = fragment.container;
        loading: {
            // When the container has a LayoutTransition, no animation is loaded and null is
            // cached.
            if (container == null || container.getLayoutTransition() == null) {
                // Without an explicit animation, fall back to the default for the transition type
                if (animRes == 0 && transition != 0) {
                    switch (transition) {
                        case 4097:
                            animRes = isEnter ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
                            break;
                        case 8194:
                            animRes = isEnter ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                            break;
                        case 8197:
                            animRes = isEnter
                                    ? InitCallback2.resolveAnimAttribute(context, android.R.attr.activityCloseEnterAnimation)
                                    : InitCallback2.resolveAnimAttribute(context, android.R.attr.activityCloseExitAnimation);
                            break;
                        case 4099:
                            animRes = isEnter ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                            break;
                        case 4100:
                            animRes = isEnter
                                    ? InitCallback2.resolveAnimAttribute(context, android.R.attr.activityOpenEnterAnimation)
                                    : InitCallback2.resolveAnimAttribute(context, android.R.attr.activityOpenExitAnimation);
                            break;
                        default:
                            animRes = -1;
                            break;
                    }
                }
                if (animRes != 0) {
                    // The resource type name decides whether a view Animation is tried first.
                    boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animRes));
                    if (isAnim) {
                        try {
                            Animation animation = AnimationUtils.loadAnimation(context, animRes);
                            if (animation != null) {
                                result = new ActionModeRequest(animation);
                            }
                            // Once the Animation load returns without throwing, even with null,
                            // the block is left without trying an Animator.
                            break loading;
                        } catch (Resources.NotFoundException e) {
                            // A missing resource propagates instead of being retried as an
                            // Animator.
                            throw e;
                        } catch (RuntimeException e) {
                            // Not a view animation; try it as an animator below
                        }
                    }
                    try {
                        Animator animator = AnimatorInflater.loadAnimator(context, animRes);
                        if (animator != null) {
                            result = new ActionModeRequest(animator);
                        }
                    } catch (RuntimeException e) {
                        // For an "anim" resource that failed both ways, the Animator error is
                        // rethrown; other types get one last try as an Animation, whose exceptions
                        // propagate.
                        if (isAnim) {
                            throw e;
                        }
                        Animation animation = AnimationUtils.loadAnimation(context, animRes);
                        if (animation != null) {
                            result = new ActionModeRequest(animation);
                        }
                    }
                }
            }
        }
        this.cachedAnimation = result;
        this.animationLoaded = true;
        return result;
    }

    public FragmentAnimator(EffectOperation parent, EffectSignal constraints) {
        super(parent, constraints);
    }
}
