/*
 * A read-only map entry that also carries previous and next links and an evicted flag, for use in
 * a doubly linked chain of entries. Keys are compared with SerialDescriptorFactory.areEqual and
 * values by reference. hashCode combines the two as 31 times the key hash plus the value hash,
 * with a null key counting as 0. setValue always throws.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry, MappedMarker {
    public final Object key;
    public final NodeValue value;
    /**
     * Neighbour links in the chain. Nothing in this class reads or updates them, so whoever owns
     * the chain must keep them consistent.
     */
    public LinkedEntry previous;
    public LinkedEntry next;

    public boolean evicted;

    public LinkedEntry(NodeKey key, NodeValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof LinkedEntry &&
            SerialDescriptorFactory.areEqual(key, ((LinkedEntry) other).key) &&
            ((LinkedEntry) other).value == value;
    }



    @Override
    public int hashCode() {
        // For example, a null key with a value hash of 5 gives 0 * 31 + 5 = 5.
        return (key != null ? key.hashCode() : 0) * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return "Entry(key=" + key + ", value=" + value + ')';
    }
}
