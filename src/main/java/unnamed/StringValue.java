/*
 * Immutable wrapper around a non-null String whose equality, hash code and text form all come from
 * that string, so two wrappers holding equal text are equal and hash alike.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class StringValue {
    public final String value;

    public StringValue(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    public boolean equals(Object obj) {
        if (obj instanceof StringValue) {
            return Intrinsics.areEqual(this.value, ((StringValue) obj).value);
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return this.value;
    }
}
