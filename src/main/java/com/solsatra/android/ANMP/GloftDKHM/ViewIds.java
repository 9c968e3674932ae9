/*
 * Names twenty-three public int constants, VIEW_01 to VIEW_23, so other code can use them by name.
 * The values form one run of twenty-three consecutive integers, not in name order, so no two
 * constants share a value. Nothing in this class reads or changes them.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class ViewIds {
    public static final int VIEW_01 = 2131361810;
    public static final int VIEW_02 = 2131361814;
    public static final int VIEW_03 = 2131361812;
    public static final int VIEW_04 = 2131361811;
    public static final int VIEW_05 = 2131361813;
    public static final int VIEW_06 = 2131361793;
    public static final int VIEW_07 = 2131361794;
    public static final int VIEW_08 = 2131361795;
    public static final int VIEW_09 = 2131361792;
    public static final int VIEW_10 = 2131361800;
    public static final int VIEW_11 = 2131361797;
    public static final int VIEW_12 = 2131361796;
    public static final int VIEW_13 = 2131361798;
    public static final int VIEW_14 = 2131361799;
    public static final int VIEW_15 = 2131361808;
    public static final int VIEW_16 = 2131361805;
    public static final int VIEW_17 = 2131361809;
    public static final int VIEW_18 = 2131361803;
    public static final int VIEW_19 = 2131361806;
    public static final int VIEW_20 = 2131361807;
    public static final int VIEW_21 = 2131361804;
    public static final int VIEW_22 = 2131361802;
    public static final int VIEW_23 = 2131361801;
}
