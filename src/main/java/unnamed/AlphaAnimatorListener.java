/*
 * Fades two objects together: each animator frame turns the animated Float into an int alpha for
 * owner's primary and secondary, then invalidates target so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	public final FadeController owner;

	public AlphaAnimatorListener(FadeController owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator va) {
		// Truncates to int, e.g. 0.5 gives 127.5, stored as 127.
		var alpha = (int)((float) va.getAnimatedValue() * 255f);
		var owner = this.owner;
		owner.primary.setAlpha(alpha);
		owner.secondary.setAlpha(alpha);
		owner.target.invalidate();
	}
}
