/*
 * Serializable mutable box for one value; toString prints it, giving "null" while unset.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableHolder implements Serializable {
    public Object value;

    public SerializableHolder() {
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }

    public SerializableHolder(int i) {
    }
}
