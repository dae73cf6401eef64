/*
 * Abstract list base that routes AbstractList's size and remove(int) to the abstract count and
 * removeAt. Subclasses implement only those plus get, and both routing methods are final.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class RemovableList extends AbstractList<Object> implements List<Object>, MappedMarker {
    public RemovableList() {
    }

    public RemovableList(int i) {
    }

    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

    public abstract Object removeAt(int i);
}
