package unnamed;

import android.view.View;

import java.util.Collections;

/**
 * Passes foreground state changes on to all registered trackers.
 */
public final class ForegroundStateNotifier extends ForegroundListenerBase {

    /**
     * Single shared instance.
     */
    public static final ForegroundStateNotifier instance = new ForegroundStateNotifier() ;

    /**
     * Called when the focus state is changed.
     * @param isWindowFocused The new window focus state.
     */
    @Override
    public final void onForegroundChanged(boolean isWindowFocused) {
        // Iterates a read-only view of the listeners. Trackers whose owner reference has been
        // cleared are skipped.
        for (Object item : Collections.unmodifiableCollection(TrackerRegistry.INSTANCE.listeners)) {
            RegistryEntry registry = (RegistryEntry) item;
            ViewTracker viewTracker = registry.tracker;
            if (viewTracker.ownerRef.get() != null) {
                String windowFocused;
                // Track window focus event.
                if (isWindowFocused) {
                    windowFocused = "foregrounded";
                } else {
                    windowFocused = "backgrounded";
                }

                String state = "setState" ;

                AutotrackDispatcher.INSTANCE.dispatch(viewTracker.getOwner(), state, windowFocused, viewTracker.autotrackId) ;
            }
        }
    }

    /**
     * Determines whether any of the referenced views currently has window focus.
     * @return {@code true} if application regarded as in focus, otherwise {@code false}.
     */
    @Override
    public final boolean hasFocusedView() {
        // Checks the pending entries, not the listeners. Entries whose view reference was cleared
        // are ignored, and the first focused view ends the scan.
        for (Object item : Collections.unmodifiableCollection(TrackerRegistry.INSTANCE.pending)) {
            RegistryEntry entry = (RegistryEntry) item;
            View view = (View) entry.view.get();
            if ((view != null) && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
