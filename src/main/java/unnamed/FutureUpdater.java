package unnamed;

/**
 * Lock-based updates: each compare-and-set holds the node's monitor, so it is atomic only against
 * other updates made through this class.
 */
public final class FutureUpdater extends ReferenceUpdater {
    @Override
    public final void setNext(Waiter waiter, Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(FutureNode futureNode, ListenerNode listenerNode, ListenerNode listenerNode2) {
        synchronized (futureNode) {
            // Compares by reference, not equals().
            if (futureNode.listeners != listenerNode) {
                return false;
            }
            futureNode.listeners = listenerNode2;
        }
        return true;
    }

    @Override
    public final boolean casValue(FutureNode futureNode, Object obj, Object obj2) {
        synchronized (futureNode) {
            if (futureNode.value != obj) {
                return false;
            }
            futureNode.value = obj2;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureNode futureNode, Waiter waiter, Waiter waiter2) {
        synchronized (futureNode) {
            if (futureNode.waiters != waiter) {
                return false;
            }
            futureNode.waiters = waiter2;
            return true;
        }
    }
}
