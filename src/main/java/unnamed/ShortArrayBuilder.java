/*
 * Growable short buffer: ensureCapacity grows the array, getPosition reports size, and build
 * returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
    public short[] buffer;
    public int size;

    @Override
    public final Object build() {
        short[] current = this.buffer;
        int listSize = this.size;
        return Arrays.copyOf(current, listSize);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        short[] current = this.buffer;
        int length = current.length;
        // Grows to the larger of capacity and double the length: length 10 with capacity 15 gives
        // 20, and capacity 25 gives 25; an empty array takes capacity directly.
        if (length < capacity) {
            short[] grown = this.buffer;
            int newSize = grown.length * 2;
            grown = Arrays.copyOf(grown, capacity >= newSize ? capacity : newSize);
            this.buffer = grown;
        }
    }

    @Override
    public final int getPosition() {
        return this.size;
    }
}
