/*
 * Unregisters one back-pressed callback from its dispatcher when cancelled. It removes the
 * callback from the dispatcher's deque, cancels any back gesture that callback is handling,
 * detaches itself from the callback, and then fires and clears the callback's enabled-changed
 * hook.
 */
package unnamed;

import androidx.activity.Cancellable;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;

public final class OnBackPressedCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback callback;

    public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, OnBackPressedCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        ArrayDeque callbacks = dispatcher.onBackPressedCallbacks;
        OnBackPressedCallback callback = this.callback;
        callbacks.remove(callback);
        // Only the callback handling the current gesture gets handleOnBackCancelled, and
        // inProgressCallback is cleared.
        if (CoroutineUtils.isCurrent(dispatcher.inProgressCallback, callback)) {
            callback.handleOnBackCancelled();
            dispatcher.inProgressCallback = null;
        }
        callback.removeCancellable(this);
        // The hook runs one last time after the removal and is then set to null, so later enabled
        // changes on this callback no longer reach it.
        Function0 enabledChangedCallback = callback.getEnabledChangedCallback$activity_release();
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke();
        }
        callback.setEnabledChangedCallback$activity_release(null);
    }
}
