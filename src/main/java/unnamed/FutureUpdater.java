/*
 * Implements ReferenceUpdater's atomic updates with plain writes and locking. Each cas method
 * compares the current field with the expected reference under the FutureNode's monitor and swaps
 * only when they are identical. setNext and setThread write Waiter fields without locking.
 */
package unnamed;

public final class FutureUpdater extends ReferenceUpdater {
    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        // A plain, unsynchronized write.
        waiter.next = next;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(FutureNode futureNode, ListenerNode expect, ListenerNode update) {
        synchronized (futureNode) {
            // The comparison uses identity (!=), not equals, to match compare-and-set semantics;
            // two distinct but equal listener lists count as different.
            if (futureNode.listeners != expect) {
                return false;
            }
            futureNode.listeners = update;
        }
        return true;
    }

    @Override
    public final boolean casValue(FutureNode futureNode, Object expect, Object update) {
        synchronized (futureNode) {
            if (futureNode.value != expect) {
                return false;
            }
            futureNode.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureNode futureNode, Waiter expect, Waiter update) {
        synchronized (futureNode) {
            if (futureNode.waiters != expect) {
                return false;
            }
            futureNode.waiters = update;
            return true;
        }
    }
}
