/*
 * Forwards a Drawable's invalidate, schedule and unschedule callbacks to the owning DrawableOwner,
 * dropping the Drawable argument so the owner acts on itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackProxy implements Drawable.Callback {

    public final DrawableOwner owner;

    public DrawableCallbackProxy(DrawableOwner owner) { this.owner = owner; }

    @Override
    public final void invalidateDrawable(Drawable who) { owner.invalidateSelf(); }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        owner.scheduleSelf( what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        owner.unscheduleSelf( what);
    }
}
