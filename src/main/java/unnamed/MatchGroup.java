/*
 * Immutable pair of a matched string and its index range. Equality and hash combine both fields,
 * so two groups are equal only when both the text and the range are equal.
 */
package unnamed;

public final class MatchGroup {
    public final String value;
    public final IndexRange range;

    public MatchGroup(String value, IndexRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatchGroup)) {
            return false;
        }
        MatchGroup that = (MatchGroup) other;
        // value must be non-null, or this throws NullPointerException.
        return value.equals(that.value) && range.equals(that.range);
    }

    @Override
    public int hashCode() {
        // Mixes value's hash times 31 with range's hash, consistent with equals.
        return range.hashCode() + (value.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + value + ", range=" + range + ")";
    }
}
