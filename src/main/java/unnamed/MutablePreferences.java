/*
 * Mutable preference store backed by an insertion-ordered map, with a frozen flag that blocks
 * writes once it is set. Writes go through set into setValueInternal, which copies byte arrays and
 * wraps sets as unmodifiable. asMap returns a read-only copy and copies byte arrays again. equals
 * and hashCode compare byte arrays by content, so copies still match.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {
    public final LinkedHashMap values;
    /**
     * The holder's value is read as an AtomicBoolean; while it is true, checkNotFrozen rejects
     * every write.
     */
    public final TaggedHolder frozenFlag;

    public MutablePreferences(LinkedHashMap linkedHashMap, boolean z) {
        this.values = linkedHashMap;
        this.frozenFlag = new TaggedHolder(z);
    }

    public MutablePreferences(boolean z) {
        this(new LinkedHashMap(), z);
    }

    public final Map asMap() {
        LinkedHashMap values = this.values;
        Iterable iterable = values.entrySet();
        // The capacity comes from the entry count through MapSizing and is raised to 16 when
        // smaller, so an empty or tiny store still gets a 16-slot map.
        int capacity = MapSizing.mapCapacity(CollectionSizing.collectionSizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap copy = new LinkedHashMap(capacity);
        for (Object next : iterable) {
            Map.Entry entry = (Map.Entry) next;
            // Byte arrays are copied so callers cannot change the stored bytes through the
            // returned map; other values are shared.
            Pair pair = entry.getValue() instanceof byte[] ? new Pair(entry.getKey(), Arrays.copyOf((byte[]) entry.getValue(), ((byte[]) entry.getValue()).length)) : new Pair(entry.getKey(), entry.getValue());
            copy.put(pair.first, pair.second);
        }
        Map unmodifiableMap = Collections.unmodifiableMap(copy);
        unmodifiableMap.getClass();
        return unmodifiableMap;
    }

    public final void checkNotFrozen() {
        if (((AtomicBoolean) this.frozenFlag.value).get()) {
            ModelFactory.throwIllegalStateMessage("Do mutate preferences once returned to DataStore.");
        }
    }

    public final void set(StringValue key, Object value) {
        // Dereferencing the key fails with a NullPointerException on a null key before anything is
        // written.
        key.getClass();
        setValueInternal(key, value);
    }

    public final void setValueInternal(StringValue key, Object value) {
        key.getClass();
        checkNotFrozen();
        LinkedHashMap linkedHashMap = this.values;
        // A null value removes the key instead of storing null, so this method never adds a null
        // value to the map.
        if (value == null) {
            checkNotFrozen();
            linkedHashMap.remove(key);
        } else if (value instanceof Set) {
            // The set is stored wrapped as unmodifiable, so it cannot be changed through the
            // stored reference.
            Set unmodifiableSet = Collections.unmodifiableSet(CollectionsHelper.toSet((Set) value));
            unmodifiableSet.getClass();
            linkedHashMap.put(key, unmodifiableSet);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            linkedHashMap.put(key, Arrays.copyOf(bytes, bytes.length));
        } else {
            linkedHashMap.put(key, value);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof MutablePreferences)) {
            return false;
        }
        LinkedHashMap otherValues = ((MutablePreferences) o).values;
        LinkedHashMap ownValues = this.values;
        if (otherValues == ownValues) {
            return true;
        }
        if (otherValues.size() != ownValues.size()) {
            return false;
        }
        if (otherValues.isEmpty()) {
            return true;
        }
        // The sizes already match, so it is enough to check each entry of the other map against
        // this one; a missing key or an unequal value returns false.
        for (Object next : otherValues.entrySet()) {
            Map.Entry entry = (Map.Entry) next;
            Object ownValue = ownValues.get(entry.getKey());
            if (ownValue != null) {
                Object otherValue = entry.getValue();
                // Byte arrays are compared by content with Arrays.equals; any other pairing uses
                // CoroutineUtils.areEqual.
                if (!(otherValue instanceof byte[]) || !(ownValue instanceof byte[])) {
                    if (!CoroutineUtils.areEqual(otherValue, ownValue)) {
                        return false;
                    }
                } else if (!Arrays.equals((byte[]) otherValue, (byte[]) ownValue)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Object next : this.values.entrySet()) {
            // Sums only the value hashes and leaves keys out, using content hashes for byte arrays
            // so that equal stores give the same total.
            i += ((Map.Entry) next).getValue() instanceof byte[] ? Arrays.hashCode((byte[]) ((Map.Entry) next).getValue()) : ((Map.Entry) next).getValue().hashCode();
        }
        return i;
    }

    @Override
    public final String toString() {
        return CollectionsHelper.joinToString(this.values.entrySet(), ",\n", "{\n", "\n}", Defaults.entryFormatter, 24);
    }
}
