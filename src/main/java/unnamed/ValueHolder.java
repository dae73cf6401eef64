/*
 * Wraps one Serializable value in a final field set at construction.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder {
    public final Serializable value;

    public ValueHolder(Serializable serializable) {
        this.value = serializable;
    }
}
