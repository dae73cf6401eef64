/*
 * Iterates one source chosen by kind. Kind 0 is a ReadOnlyList, 1 an Object array, and 2 a
 * StackList counted down by index. Kinds 3 to 6 are byte, int, long and short arrays boxed into
 * value wrappers, and any other kind walks a ViewGroup's children. index is the cursor, and only
 * ViewGroup children support remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/**
 * Iterator over one of several kinds of sources; {@code kind} selects how the source is read.
 */
public class MultiTypeIterator implements Iterator, MappedMarker {
    public final int kind;
    public final Object source;

    public int index;

    public MultiTypeIterator(Object[] source) {
        this.kind = 1;
        this.source = source;
    }

    public MultiTypeIterator(StackList source) {
        this.kind = 2;
        this.source = source;
        // For a StackList, index starts at size and counts the elements still to return.
        this.index = source.size;
    }

    /**
     * index starts at 0 here, so kind 2 should use the StackList constructor instead.
     */
    public MultiTypeIterator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        switch (kind) {
            case 0: return index < ((ReadOnlyList) source).getSize();
            case 1: return index < ((Object[]) source).length;
            // For kind 2 the count of remaining elements must be positive.
            case 2: return index > 0;
            case 3: return index < ((byte[]) source).length;
            case 4: return index < ((int[]) source).length;
            case 5: return index < ((long[]) source).length;
            case 6: return index < ((short[]) source).length;
            default: return index < ((ViewGroup) source).getChildCount();
        }
    }

    @Override
    public Object next() {
        switch (kind) {
            case 0:
                if (hasNext()) {
                    return ((ReadOnlyList) source).get(index++);
                }
                NoSuchElementThrower.throwNoSuchElement();
                return null;
            case 1:
                // Kind 1 skips hasNext and relies on the array bounds check.
                try {
                    // Array access can throw ArrayIndexOutOfBoundsException
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The failed access has already incremented index, so it is undone to keep
                    // index equal to the length before the error is reported.
                    --index;
                    MultiCallbackDispatcher.throwNoSuchElement(e.getMessage());
                    return null;
                }
            case 2: {
                StackList col = (StackList) source;
                // Reads elements[size - remaining], so for size 3 index goes 3, 2, 1 and returns
                // elements 0, 1, 2 in order; size is read on every call.
                return col.elements[col.size - index--];
            }
            case 3:
                // Kinds 3 to 6 check bounds first and report the offending index; e.g. a byte
                // array of length 2 at index 2 reports "2".
                if (index < ((byte[]) source).length) {
                    return new ByteValue(((byte[]) source)[index++]);
                } else {
                    MultiCallbackDispatcher.throwNoSuchElement(String.valueOf(index));
                    return null;
                }
            case 4:
                if (index < ((int[]) source).length) {
                    return new IntValue(((int[]) source)[index++]);
                } else {
                    MultiCallbackDispatcher.throwNoSuchElement(String.valueOf(index));
                    return null;
                }
            case 5:
                if (index < ((long[]) source).length) {
                    return new LongValue(((long[]) source)[index++]);
                } else {
                    MultiCallbackDispatcher.throwNoSuchElement(String.valueOf(index));
                    return null;
                }
            case 6:
                if (index < ((short[]) source).length) {
                    return new ShortValue(((short[]) source)[index++]);
                } else {
                    MultiCallbackDispatcher.throwNoSuchElement(String.valueOf(index));
                    return null;
                }
            default:
                ViewGroup group = (ViewGroup) source;
                View v = group.getChildAt(index++);
                // getChildAt returns null past the last child, which becomes
                // IndexOutOfBoundsException here.
                if (v == null)
                    throw new IndexOutOfBoundsException();
                return v;
        }
    }

    @Override
    public void remove() {
        switch (kind) {
            // Kinds 0 through 6 are read-only.
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child last returned by next; decrementing keeps the cursor on the
            // following child, which shifts down one place.
            default:
                ((ViewGroup) source).removeViewAt(--index);
                return;
        }
    }
}
