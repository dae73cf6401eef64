/*
 * Collects chars in a growable buffer. Callers write into chars up to length, and ensureCapacity
 * grows chars before writes that would overflow it. build returns a copy trimmed to length, and
 * getPosition reports how many chars are used.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends PrimitiveArrayBuilder {
    public char[] chars;
    public int length;

    @Override
    public final Object build() {
        return Arrays.copyOf(chars, length);
    }

    @Override
    public final void ensureCapacity(int minimumCapacity) {
        char[] array;
        array = chars;
        if (array.length < minimumCapacity) {
            Object minimumCapacityObject = Integer.valueOf(minimumCapacity);
            // The new size is the larger of the requested size and double the old one: a 10-char
            // array asked for 12 grows to 20, and asked for 25 grows to 25.
            int currentCapacity = array.length * 2;
            if (((Number) minimumCapacityObject).intValue() < currentCapacity) {
                minimumCapacityObject = Integer.valueOf(currentCapacity);
            }
            int capacity = ((Number) minimumCapacityObject).intValue();
            chars = Arrays.copyOf(array, capacity);
        }
    }

    @Override
    public final int getPosition() {
        return length;
    }
}
