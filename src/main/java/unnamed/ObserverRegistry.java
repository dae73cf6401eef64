/*
 * Tracks observers in a copy-on-write list, along with per-observer bindings that must be
 * detached. removeObserver unhooks both and then runs onEmpty, whether or not any observers
 * remain.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverRegistry {
    public final Runnable onEmpty;
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    public final HashMap pendingRemovals = new HashMap();

    public ObserverRegistry(Runnable onEmpty) {
        this.onEmpty = onEmpty;
    }

    public final boolean hasActiveObservers() {
        for (var obs : observers) {
            // Each element is cast to ForwardingObserver, so any other kind of RegistryObserver
            // would fail this cast.
            if (((ForwardingObserver) ((RegistryObserver) obs)).delegate.isActive()) return true;
        }
        return false;
    }

    public final void removeObserver(RegistryObserver o) {
        observers.remove(o);
        var pp = (ObserverBinding) pendingRemovals.remove(o);
        if (pp != null) {
            pp.host.removeListener(pp.listener);
            pp.listener = null;
        }
        onEmpty.run();
    }
}
