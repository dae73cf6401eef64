/*
 * Growable long array whose build returns an immutable list over a copy of the first size values.
 */
package unnamed;

import java.util.Arrays;

public final class MutableLongList extends PrimitiveListBase {
    public long[] values;
    public int size;

    @Override
    public final Object build() {
        long[] copy = Arrays.copyOf(this.values, this.size);
        return new ImmutableLongList(copy);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        long[] current = this.values;
        if (current.length < capacity) {
            // Grows to the larger of double and requested: length 4 asked for 5 becomes 8, asked
            // for 20 becomes 20.
            int doubled = current.length * 2;
            this.values = Arrays.copyOf(current, capacity < doubled ? doubled : capacity);
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
