/*
 * Holds six fixed int arrays as shared public constants, with no behavior of its own. Some values
 * recur across arrays: ATTRS_SIXTH starts with the same value as ATTRS_FIRST.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int[] ATTRS_FIRST = {16843173, 16843551, 16844359, 2130968629, 2130969235};
    public static final int[] ATTRS_SECOND = {2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120};
    public static final int[] ATTRS_THIRD = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969111, 2130969121, 2130969122, 2130969123, 2130969866};
    /**
     * All three values also appear elsewhere: the first two at the end of ATTRS_SECOND, the last
     * in ATTRS_THIRD.
     */
    public static final int[] ATTRS_FOURTH = {2130969119, 2130969120, 2130969122};
    public static final int[] ATTRS_FIFTH = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_SIXTH = {16843173, 16844052};
}
