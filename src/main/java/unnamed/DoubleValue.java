/*
 * Mutable, serializable holder of a single double, printed as that number.
 */
package unnamed;

import java.io.Serializable;

public final class DoubleValue implements Serializable {

    public double value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
