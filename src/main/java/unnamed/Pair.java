/*
 * An immutable, serializable holder for two values of any type, where either value may be null.
 * equals compares both values with Intrinsics.areEqual, which handles null. hashCode follows the
 * same rule as equals, and toString prints the pair as "(first, second)".
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }


    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }


    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Pair)) {
            return false;
        } else {
            // The first values are compared first, so a difference there returns false without
            // looking at the second values.
            if (!Intrinsics.areEqual(this.first, ((Pair) o).first)) {
                return false;
            } else if (!Intrinsics.areEqual(this.second, ((Pair) o).second)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final int hashCode() {
        int result = this.first == null ? 0 : this.first.hashCode();

        // For example, a null first value and the second value "a" give 0 * 31 + 97 = 97.
        result = result * 31 + (this.second == null ? 0 : this.second.hashCode());
        return result;
    }

    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
