/*
 * Adapts StateCallback to a coroutine continuation by passing every state change and its int
 * argument straight to dispatchState.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ForwardingListener implements StateCallback {
    public final CancellableContinuationImpl delegate;

    public ForwardingListener(CancellableContinuationImpl task2) {
        this.delegate = task2;
    }

    @Override
    public final void onStateChanged(ResumableState state, int i) {
        this.delegate.dispatchState(state, i);
    }
}
