/*
 * Lets a subclass produce elements one at a time through computeNext, which must either store
 * nextValue and set the state to 1, or set it to 2 when the elements run out. hasNext and next
 * call computeNext only when no value is cached. next clears the ready state, so each value is
 * handed out once. Removal is rejected.
 */
package unnamed;

import java.util.Iterator;

/**
 * 由 computeNext() 惰性计算下一个元素的只读迭代器。
 * 状态：0 未就绪，1 已就绪，2 已结束，3 计算中（computeNext() 未更新状态时视为失败）。
 */
public abstract class LazyIterator implements Iterator, MappedMarker {
    private static final int Ready  = 1;
    private static final int Done = 2;

    /**
     * 0 means a value is needed, 1 means nextValue is cached, 2 means finished, and 3 means
     * computeNext is running or left the state unchanged.
     */
    public int state = 0;
    public Object nextValue;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        switch (state) {
            case 1:
                return true;
            case 2:
                return false;
            case 0:
                // The state is set to 3 before the call, so a computeNext that neither produces a
                // value nor finishes leaves the iterator in the failed state.
                state = 3;
                computeNext();
                return state == Ready;
        }

        ErrorLog.throwIllegalArgumentMessage("hasNext called when the iterator is in the FAILED state.");
        return false;
    }

    @Override
    public Object next() {
        if (state == Ready) {
            // Resetting to 0 forces the next hasNext or next call to compute a fresh element and
            // not return this one again.
            state = 0;
            return nextValue;
        }

        if (state != Done) {
            state = 3;
            computeNext();
            if (state == Ready) {
                state = 0;
                return nextValue;
            }
        }
        // This is reached when the iterator is already finished or computeNext produced nothing,
        // so the caller gets a no-such-element error.
        CollectionUtils.throwNoSuchElement();
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }


}
