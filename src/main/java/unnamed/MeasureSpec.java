package unnamed;

import com.unity3d.ads.core.extensions.TimeExtensionsKt;

import java.util.ArrayList;

public abstract class MeasureSpec implements Marker2 {
    /**
     * copyPrefix copies from this array, so its length of 29 is the largest prefix it can return.
     */
    public static final int[] SEQUENCE_1_TO_29 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};

    /**
     * Zero throws a NullPointerException through throw null. Any other value comes back one lower,
     * for example 5 gives 4.
     */
    public static int decrementNonZero(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }

    /**
     * copyPrefix(3) gives {1, 2, 3}. A negative value throws from the array allocation, and a
     * value above 29 throws from arraycopy.
     */
    public static int[] copyPrefix(int i) {
        int[] iArr = new int[i];
        System.arraycopy(SEQUENCE_1_TO_29, 0, iArr, 0, i);
        return iArr;
    }

    public static double toElapsedMillis(long j) {
        return TimeExtensionsKt.elapsedMillis(new ElapsedTimeMark(j));
    }

    /**
     * (f - f2) * f3 + f4. For example, (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static float lerpScaled(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

    /**
     * With i2 = 1 and i3 = 32, this gives the bit length of i. For example, 255 has 24 leading
     * zeros, and 32 - 24 = 8.
     */
    public static int subtractLeadingZeros(int i, int i2, int i3) {
        return i3 - (Integer.numberOfLeadingZeros(i) * i2);
    }

    public static int sumFour(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }

    /**
     * The long version: for j = 255, i = 1 and i2 = 64, the result is 64 - 56 = 8.
     */
    public static int subtractLeadingZerosOfLong(int i, long j, int i2) {
        return i2 - (Long.numberOfLeadingZeros(j) * i);
    }

    /**
     * i = 1 gives the last element. Zero or a value above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, ArrayList arrayList) {
        return arrayList.get(arrayList.size() - i);
    }

    /**
     * i is only the starting capacity. The result is str unchanged.
     */
    public static String concatWithCapacity(int i, String str) {
        return new StringBuilder(i).append(str).toString();
    }

    public static String concatIntBetween(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatIntPairBetween(String str, int i, int i2, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String concatFormattable(String str, DisplayValue value) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String concatTwo(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static String concatBuilder(String str, StringBuilder sb) {
        return new StringBuilder(str).append(sb).toString();
    }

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

    public static StringBuilder newBuilderIntBetween(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2);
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
     * Accepts 1 to 9. Any other value throws a NullPointerException through throw null.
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
