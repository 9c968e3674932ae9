/*
 * Names four public int constants, COLOR_01 to COLOR_04, for other code to use.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class ColorIds {
    public static final int COLOR_01 = 2131099650;
    public static final int COLOR_02 = 2131099649;
    public static final int COLOR_03 = 2131099648;
    public static final int COLOR_04 = 2131099651;
}
