/*
 * Implements ReferenceUpdater with AtomicReferenceFieldUpdater objects, each bound to one field.
 * It offers ordered lazy stores for a Waiter's next and thread fields, and compare-and-set on a
 * FutureNode's listener, value and waiter fields.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAccess extends ReferenceUpdater {
    public final AtomicReferenceFieldUpdater firstUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Parameters arrive in the order thread, next, first, state, value, which differs from the
     * field declaration order, so callers must pass them in this order.
     */
    public UpdaterAccess(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater firstUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.firstUpdater = firstUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        // lazySet is an ordered store without an immediate fence, so other threads may see the new
        // next link only later.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean compareAndSetListeners(FutureNode futureNode, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater updater;
        // Retries while the field still holds expect, compared by reference, so a failed
        // compareAndSet on an unchanged field is tried again; false is returned only once another
        // value is present.
        do {
            updater = this.stateUpdater;
            if (updater.compareAndSet(futureNode, expect, update)) {
                return true;
            }
        } while (updater.get(futureNode) == expect);
        return false;
    }

    @Override
    public final boolean compareAndSetValue(FutureNode futureNode, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(futureNode, expect, update)) {
                return true;
            }
        } while (updater.get(futureNode) == expect);
        return false;
    }

    @Override
    public final boolean compareAndSetWaiter(FutureNode futureNode, Waiter expect, Waiter update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.firstUpdater;
            if (updater.compareAndSet(futureNode, expect, update)) {
                return true;
            }
        } while (updater.get(futureNode) == expect);
        return false;
    }
}
