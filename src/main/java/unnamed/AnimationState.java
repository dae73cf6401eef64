/*
 * Holds an animation's type, interpolator, duration and raw progress, and maps the raw progress
 * through the interpolator when asked; progress is the only mutable field and is set from outside.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class AnimationState {
    public float progress;
    public final int type;
    public final Interpolator interpolator;
    public final long duration;

    public AnimationState(final int type, final Interpolator interpolator, final long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    // Accessors for duration, type and interpolated progress
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the raw progress unchanged when no interpolator was given, otherwise the
     * interpolator's curve value for it.
     */
    public float getInterpolatedProgress() {
        float p = this.progress;
        if(this.interpolator != null) {
            p = interpolator.getInterpolation(p);
        }
        return p;
    }

    public int getType() {
        return type;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
