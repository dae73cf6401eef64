/*
 * Value object for a change in a time zone's offset at a local date-time, holding the offsets
 * before and after the change. The second constructor turns an epoch second into the local
 * date-time using the before-offset. Ordering compares real instants, each found by applying that
 * transition's own before-offset to its local date-time, so transitions in different offsets still
 * sort by actual time. Equality requires all three parts to match.
 */
package unnamed;

import java.io.Serializable;

// Transition between two offsets at a local date-time
public final class OffsetTransition implements Comparable, Serializable {
    public final DateTimeValue dateTime;
    public final TimeZoneOffset offsetBefore;
    public final TimeZoneOffset offsetAfter;

    public OffsetTransition(final DateTimeValue dateTime, final TimeZoneOffset offsetBefore, final TimeZoneOffset offsetAfter) {
        this.dateTime = dateTime;
        this.offsetBefore = offsetBefore;
        this.offsetAfter = offsetAfter;
    }

    public OffsetTransition(final long totalSeconds, final TimeZoneOffset offsetBefore, final TimeZoneOffset offsetAfter) {
        this.dateTime = DateTimeValue.ofEpochSecond(totalSeconds, 0, offsetBefore);
        this.offsetBefore = offsetBefore;
        this.offsetAfter = offsetAfter;
    }

    @Override
    public final int compareTo(final Object o) {
        final OffsetTransition other = (OffsetTransition) o;
        final TimeZoneOffset before = this.offsetBefore;
        final DateTimeValue dateTime = this.dateTime;
        InstantValue lhs = InstantValue.ofEpochSecond(dateTime.toEpochSecond(before), dateTime.time.nano);
        final TimeZoneOffset otherBefore = other.offsetBefore;
        final DateTimeValue otherDateTime = other.dateTime;
        final InstantValue rhs = InstantValue.ofEpochSecond(otherDateTime.toEpochSecond(otherBefore), otherDateTime.time.nano);
        return lhs.compareTo(rhs);
    }

    @Override
    public final boolean equals(final Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof OffsetTransition)) {
            return false;
        }
        OffsetTransition other = (OffsetTransition)o;
        if(this.dateTime.equals(other.dateTime) && this.offsetBefore.equals(other.offsetBefore) && this.offsetAfter.equals(other.offsetAfter)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the date-time hash with both offsets' seconds; rotating the after-offset by 16
        // bits means swapping the before and after offsets usually changes the hash.
        return this.dateTime.hashCode() ^ this.offsetBefore.totalSeconds ^ Integer.rotateLeft(this.offsetAfter.totalSeconds, 16);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Transition[");
        // A larger after-offset means clocks jump forward, leaving a gap in local times;
        // otherwise, including equal offsets, the transition is labelled an overlap.
        sb.append((this.offsetAfter.totalSeconds > this.offsetBefore.totalSeconds ? "Gap" : "Overlap"));
        sb.append(" at ");
        sb.append(dateTime);
        sb.append(this.offsetBefore);
        sb.append(" to ");
        sb.append(this.offsetAfter);
        sb.append(']');
        return sb.toString();
    }
}
