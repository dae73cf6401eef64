/*
 * Static helpers that share no mutable state. They build strings over StringBuilder, do bit-length
 * and linear-scale arithmetic, copy a prefix of the fixed 1-to-29 table, index a list from its
 * end, convert elapsed time, and map the numbers 1 to 9 to constraint side names. Callers use them
 * directly, with no instance and no required call order.
 */
package unnamed;

import com.unity3d.ads.core.extensions.TimeExtensionsKt;

import java.util.ArrayList;

public abstract class MeasureSpec implements Marker2 {
    /**
     * Source table for copyPrefix; its 29 entries cap the prefix length that method can return.
     */
    public static final int[] SEQUENCE_1_TO_29 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};

    /**
     * Returns i - 1 for any nonzero i, and Integer.MIN_VALUE wraps to Integer.MAX_VALUE. For zero,
     * throw null raises a NullPointerException, so no -1 is ever returned.
     */
    public static int decrementNonZero(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }

    /**
     * Builds {1, 2, ..., length}; for example, length 3 gives {1, 2, 3}. Length 0 gives an empty
     * array. A length above 29 makes arraycopy throw, and a negative length fails when the array
     * is allocated.
     */
    public static int[] copyPrefix(int length) {
        int[] prefix = new int[length];
        System.arraycopy(SEQUENCE_1_TO_29, 0, prefix, 0, length);
        return prefix;
    }

    /**
     * Wraps the raw long in an ElapsedTimeMark and lets the library's elapsedMillis extension
     * compute the milliseconds from it.
     */
    public static double toElapsedMillis(long j) {
        return TimeExtensionsKt.elapsedMillis(new ElapsedTimeMark(j));
    }

    /**
     * (value - origin) * scale + offset. For example, (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static float lerpScaled(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * With zeroWeight = 1 and width = 32, this gives the bit length of value. For example, 255 has 24 leading
     * zeros, and 32 - 24 = 8.
     */
    public static int subtractLeadingZeros(int value, int zeroWeight, int width) {
        return width - (Integer.numberOfLeadingZeros(value) * zeroWeight);
    }

    /**
     * Plain int addition, so a sum beyond Integer.MAX_VALUE wraps to a negative value.
     */
    public static int sumFour(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }

    /**
     * The long version: for value = 255, zeroWeight = 1 and width = 64, the result is 64 - 56 = 8.
     */
    public static int subtractLeadingZerosOfLong(int zeroWeight, long value, int width) {
        return width - (Long.numberOfLeadingZeros(value) * zeroWeight);
    }

    /**
     * Counts i back from the end: i = 1 returns the last element and i = size returns the first.
     * An i of 0, or one above size, gives an index out of range, so get throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, ArrayList arrayList) {
        return arrayList.get(arrayList.size() - i);
    }

    /**
     * The int only sets the builder's starting capacity, so the result is str whatever i is. A
     * negative i makes the StringBuilder constructor throw.
     */
    public static String concatWithCapacity(int i, String str) {
        return new StringBuilder(i).append(str).toString();
    }

    /**
     * Example: (7, "a", "b") gives "a7b".
     */
    public static String concatIntBetween(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Example: ("size ", 3, 4, "x") gives "size 3x4".
     */
    public static String concatIntPairBetween(String prefix, int first, int second, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * The value goes through StringBuilder.append(Object), so its text comes from its toString.
     */
    public static String concatFormattable(String prefix, DisplayValue value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatTwo(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static String concatBuilder(String prefix, StringBuilder sb) {
        return new StringBuilder(prefix).append(sb).toString();
    }

    /**
     * This and the next three append helpers write into the caller's builder, so its contents stay
     * changed after the returned string is taken.
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String appendStringAndInt(StringBuilder sb, String str, int i) {
        sb.append(str);
        sb.append(i);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Unlike concatIntBetween, this returns the builder itself so the caller can keep appending.
     */
    public static StringBuilder newBuilderIntBetween(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFrom(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static StringBuilder newBuilderFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Returns nothing; the caller reads the appended text from its own builder.
     */
    public static void appendThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static void appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Maps 1 through 9 to side names; for example, 4 gives "RIGHT". Zero, negatives and values
     * above 9 reach throw null and raise a NullPointerException.
     */
    public static String toConstraintName(int i) {
        switch (i) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }
}
