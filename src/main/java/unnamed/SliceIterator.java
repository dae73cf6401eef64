/*
 * Wraps a source iterator in one of three lazy, read-only views, picked by the constructor used.
 * Mode 0 skips the first count elements, mode 1 pairs each element with a running index starting
 * at 0, and mode 2 yields at most count elements. index holds the remaining skip count, the next
 * index or the remaining quota. Skipping happens on the first hasNext or next call, not at
 * construction.
 */
package unnamed;

import java.util.Iterator;

/**
 * 三种模式：0 跳过前 count 个元素；1 为元素附带索引；2 最多返回 count 个元素。
 */
public final class SliceIterator implements Iterator, MappedMarker {

    public final int mode;
    public final Iterator source;
    /**
     * In mode 0 this counts down as elements are skipped, in mode 1 it counts up per element, and
     * in mode 2 it counts down as elements are returned.
     */
    public int index;


    public SliceIterator(CountedCollection value) {
        mode = 0;
        this.source = value.source.iterator();
        this.index = value.count;
    }

    public SliceIterator(Iterator value) {
        mode = 1;
        this.source = value;
    }


    /**
     * The unused byte only lets this overload be told apart from the mode 0 constructor.
     */
    public SliceIterator(CountedCollection value, byte unused) {
        mode = 2;
        this.index = value.count;
        this.source = value.source.iterator();
    }

    @Override
    public boolean hasNext() {
        Iterator it = this.source;
        switch (mode) {
            case 0 :
                // With a count of 2 over [a, b, c], the first call discards a and b, and c is the
                // only element yielded. Once index reaches 0 the skip loop does nothing.
                while(this.index > 0 && it.hasNext()) {
                    it.next();
                    --this.index;
                }
                return it.hasNext();
            case 1 :
                return it.hasNext();
            default :
                // This stays false once the quota is used up, even if the source still has
                // elements.
                return this.index > 0 && it.hasNext();
        }
    }

    @Override
    public Object next() {
        Iterator it = this.source;
        switch (mode) {
            case 0:
                // This repeats the skip from hasNext, so calling next without hasNext still skips
                // the first elements.
                while(this.index > 0 && it.hasNext()) {
                    it.next();
                    --this.index;
                }
                // If the skip used up the source, the source's own next call throws.
                return it.next();
            case 1:
                // index starts at 0 because the mode 1 constructor leaves it at its default. If it
                // passes Integer.MAX_VALUE it wraps to a negative value, which is reported as an
                // index overflow.
                int current = this.index++;
                if (current < 0) {
                    IndexUtils.throwIndexOverflow();
                    throw null;
                }

                Object item = it.next();
                return new vd0(current, item);
            default :
                // With quota left, an empty source still throws from its own next call. With no
                // quota, a no-such-element error is reported even if the source has more.
                if (this.index != 0) {
                    --this.index;
                    return it.next();
                } else {
                    CollectionUtils.throwNoSuchElement();
                    return null;
                }
        }
    }

    @Override
    public void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
