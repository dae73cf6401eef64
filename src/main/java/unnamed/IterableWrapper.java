/*
 * Sequence over source and mapper whose iterator kind is fixed at construction: kind 0 gives a
 * PrimarySequenceIterator, and any other value gives a SecondarySequenceIterator; each iterator is
 * handed this wrapper.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements ItemSequence {
    public final ElementMapper mapper;
    public final ItemSequence source;

    public IterableWrapper(ItemSequence source, ElementMapper mapper, int n) {
        this.kind = n;
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: {
                return new PrimarySequenceIterator(this);
            }
            default: {
                return new SecondarySequenceIterator(this);
            }
        }
    }

    public final int kind;
}
