/*
 * Starts a scene transition on the parent of the holder's error view each time this listener's
 * view is attached to a window, refreshing the holder first; detaching does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final AttachHost host;
    public final AttachHolder holder;

    public AttachStateListener(AttachHost host, AttachHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        AttachHolder holder = this.holder;
        ErrorContext errorContext = holder.errorContext;
        holder.refresh();
        // The holder is refreshed before this cast, and the cast requires the error view's parent
        // to be a ViewGroup at attach time.
        ViewGroup root = (ViewGroup) errorContext.view.getParent();
        TransitionManagerImpl.createRunner(root, this.host.scene.getTransition()).start();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) { }
}
