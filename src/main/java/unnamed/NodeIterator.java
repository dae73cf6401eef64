/*
 * Walks MapNodes from tail toward head along left links. As a removal listener it moves its own
 * head and tail past any node removed during the walk, so the removed node is not returned
 * afterwards.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeRemovalListener implements Iterator {
    public MapNode head;
    public MapNode tail;

    @Override
    public final void onNodeRemoved(MapNode node) {
        if (this.head == node && node == this.tail) {
            this.tail = this.head = null;
        }

        if (this.head == node) {
            this.head = node.right;
        }

        if (this.tail == node) {
            this.tail = this.tail != this.head && this.head != null ? node.left : null;
        }
    }

    @Override
    public final boolean hasNext() {
        boolean result;
        if (this.tail != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final Object next() {
        MapNode current = this.tail;
        this.tail = this.tail == this.head ? null : (this.head != null ? current.left : null);
        return current;
    }
}
