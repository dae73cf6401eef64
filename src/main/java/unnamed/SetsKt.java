/*
 * Static helpers that build LinkedHashSet copies of a set with elements added or removed, plus a
 * setOf factory. The LinkedHashSet results keep the source set's iteration order.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetsKt extends SetFactory {
    /**
     * Keeps the order of set. When elements is empty the result is a plain copy made by toSet.
     */
    public static <T> Set<T> minus(Set<? extends T> set, Set<? extends T> elements) {
        if (elements.isEmpty()) {
            return CollectionUtils.toSet(set);
        }
        // Walks set once and keeps each element not contained in elements; {a,b,c} minus {b} gives
        // {a,c}.
        if (elements instanceof Set) {
            Set<T> result = new LinkedHashSet<T>();
            for (T e : set) {
                if (elements.contains(e)) continue;
                result.add(e);
            }
            return result;
        }
        LinkedHashSet<T> result = new LinkedHashSet<T>(set);
        result.removeAll(elements);
        return result;
    }

    /**
     * Sizes the result before copying. A Collection argument adds its size to the set's, and any
     * other Iterable is estimated at twice the set size. A set of 3 plus a list of 5 gives
     * mapCapacity(8), and plus a plain Iterable gives mapCapacity(6). Elements already present
     * keep their first position.
     */
    public static <T> LinkedHashSet<T> plusAll(Set<T> set, Iterable<? extends T> iterable) {
        Number number;
        int n;
        if (iterable instanceof Collection) {
            number = ((Collection) iterable).size();
        } else {
            number = null;
        }
        if (number != null) {
            n = number.intValue();
            n = set.size() + n;
        } else {
            n = set.size() * 2;
        }
        n = CapacityUtils.mapCapacity(n);
        LinkedHashSet<T> linkedHashSet = new LinkedHashSet<T>(n);
        linkedHashSet.addAll(set);
        IterableUtils.addAllTo(iterable, linkedHashSet);
        return linkedHashSet;
    }

    /**
     * Copies set in order, leaving out the first element that areEqual matches to object; {a,b,c}
     * minus b gives {a,c}, and an absent object gives a plain copy.
     */
    public static <T> LinkedHashSet<T> minusElement(Set<? extends T> set, T object) {
        LinkedHashSet<T> linkedHashSet = new LinkedHashSet<T>(CapacityUtils.mapCapacity(set.size()));
        boolean bl = false;
        for (T t : set) {
            boolean keep = true;
            // Only the first element equal to the given one is dropped.
            if (!bl && CoroutineUtils.areEqual(t, object)) {
                bl = true;
                keep = false;
            }
            if (!keep) continue;
            linkedHashSet.add(t);
        }
        return linkedHashSet;
    }

    /**
     * Adding an element that is already present leaves the set as it was, with that element in its
     * old position.
     */
    public static <T> LinkedHashSet<T> plusElement(Set<? extends T> set, T t) {
        LinkedHashSet<T> linkedHashSet = new LinkedHashSet<T>(CapacityUtils.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(t);
        return linkedHashSet;
    }

    /**
     * Zero or one argument returns EmptyItemSet.INSTANCE or a singleton. More arguments go into a
     * LinkedHashSet where duplicates keep their first position, so setOf(a, b, a) gives [a, b].
     */
    public static Set setOf(Object ... tArray) {
        switch (tArray.length) {
            case 0: {
                return EmptyItemSet.INSTANCE;
            }
            case 1: {
                return SetFactory.singletonSet(tArray[0]);
            }
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet(CapacityUtils.mapCapacity(tArray.length));
        int n = tArray.length;
        for (int i = 0; i < n; ++i) {
            Object t = tArray[i];
            linkedHashSet.add(t);
        }
        return linkedHashSet;
    }
}
