/*
 * Names eighteen public int constants, ATTR_01 to ATTR_18, so other code can refer to them by
 * name. The values form one run of eighteen consecutive integers, not in name order, and nothing
 * in this class reads or changes them.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class AttrIds {
    public static final int ATTR_01 = 2130771980;
    public static final int ATTR_02 = 2130771974;
    public static final int ATTR_03 = 2130771972;
    public static final int ATTR_04 = 2130771969;
    public static final int ATTR_05 = 2130771981;
    public static final int ATTR_06 = 2130771985;
    public static final int ATTR_07 = 2130771982;
    public static final int ATTR_08 = 2130771983;
    public static final int ATTR_09 = 2130771975;
    public static final int ATTR_10 = 2130771984;
    public static final int ATTR_11 = 2130771976;
    public static final int ATTR_12 = 2130771977;
    public static final int ATTR_13 = 2130771978;
    public static final int ATTR_14 = 2130771968;
    public static final int ATTR_15 = 2130771979;
    public static final int ATTR_16 = 2130771970;
    public static final int ATTR_17 = 2130771973;
    public static final int ATTR_18 = 2130771971;
}
