/*
 * Handles back-gesture events for an OnBackPressedDispatcher, with variant choosing the behaviour:
 * 0 handles the back start, and any other value handles back progress. Both search the
 * dispatcher's callback deque from its end for the first enabled OnBackPressedCallback, so the
 * last-added enabled callback wins. On start, any callback already in progress is cancelled, and
 * the new one, possibly null, is recorded as inProgressCallback. Progress reuses that recorded
 * callback when there is one.
 */
package unnamed;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;

public final class OnBackInvokedLambda extends LambdaBase implements Function1 {
    public final int variant;

    public final OnBackPressedDispatcher dispatcherRef;

    public OnBackInvokedLambda(OnBackPressedDispatcher onBackPressedDispatcher, int i) {
        super(1);
        this.variant = i;
        this.dispatcherRef = onBackPressedDispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        OnBackPressedDispatcher dispatcher = this.dispatcherRef;
        switch (i) {
            case 0: {
                BackEvent backEvent = (BackEvent) obj;
                // getClass() throws NullPointerException for a null event before any dispatcher
                // state changes.
                backEvent.getClass();
                ArrayDeque backCallbacks = dispatcher.onBackPressedCallbacks;
                ListIterator listIterator = backCallbacks.listIterator(backCallbacks.getSize());
                Object lastEnabled = null;
                while (listIterator.hasPrevious()) {
                    Object candidate = listIterator.previous();
                    if (((OnBackPressedCallback) candidate).isEnabled()) {
                        lastEnabled = candidate;
                        break;
                    }
                }
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) lastEnabled;
                // A previously started callback is cancelled through cancelCurrent before the new
                // one replaces it.
                if (dispatcher.inProgressCallback != null) {
                    dispatcher.cancelCurrent();
                }
                // Stored even when null, so a later progress event with no recorded callback falls
                // back to its own search.
                dispatcher.inProgressCallback = onBackPressedCallback;
                if (onBackPressedCallback != null) {
                    onBackPressedCallback.handleOnBackStarted(backEvent);
                }
                return unit;
            }
            default: {
                BackEvent backEvent3 = (BackEvent) obj;
                backEvent3.getClass();
                OnBackPressedCallback onBackPressedCallback3 = dispatcher.inProgressCallback;
                // Progress with no started callback goes to the topmost enabled one, but it is not
                // stored as inProgressCallback.
                if (onBackPressedCallback3 == null) {
                    ArrayDeque backCallbacks = dispatcher.onBackPressedCallbacks;
                    ListIterator listIterator = backCallbacks.listIterator(backCallbacks.getSize());
                    Object previous = null;
                    while (listIterator.hasPrevious()) {
                        Object backPreviousCallback = listIterator.previous();
                        if (((OnBackPressedCallback) backPreviousCallback).isEnabled()) {
                            previous = backPreviousCallback;
                            break;
                        }
                    }
                    onBackPressedCallback3 = (OnBackPressedCallback) previous;
                }
                if (onBackPressedCallback3 != null) {
                    onBackPressedCallback3.handleOnBackProgressed(backEvent3);
                }
                return unit;
            }
        }
    }
}
