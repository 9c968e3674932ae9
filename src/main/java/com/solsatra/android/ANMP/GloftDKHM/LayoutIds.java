/*
 * Declares 36 int compile-time constants that take each value from 2130903040 to 2130903075
 * exactly once, so every name is distinct and can be its own switch case label; the Java compiler
 * inlines these literals into callers, so a changed value needs those callers rebuilt.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class LayoutIds {
	/**
	 * LAYOUT_0 to LAYOUT_9 hold the top ten values, 2130903066 to 2130903075, one step apart in
	 * name order.
	 */
	public static final int LAYOUT_0 = 2130903066;
	public static final int LAYOUT_1 = 2130903067;
	public static final int LAYOUT_2 = 2130903068;
	public static final int LAYOUT_3 = 2130903069;
	public static final int LAYOUT_4 = 2130903070;
	public static final int LAYOUT_5 = 2130903071;
	public static final int LAYOUT_6 = 2130903072;
	public static final int LAYOUT_7 = 2130903073;
	public static final int LAYOUT_8 = 2130903074;
	public static final int LAYOUT_9 = 2130903075;
	/**
	 * Numbering restarts at the bottom of the block here: LAYOUT_10 is 2130903040, and each later
	 * name adds one, up to LAYOUT_35 at 2130903065, just below LAYOUT_0.
	 */
	public static final int LAYOUT_10 = 2130903040;
	public static final int LAYOUT_11 = 2130903041;
	public static final int LAYOUT_12 = 2130903042;
	public static final int LAYOUT_13 = 2130903043;
	public static final int LAYOUT_14 = 2130903044;
	public static final int LAYOUT_15 = 2130903045;
	public static final int LAYOUT_16 = 2130903046;
	public static final int LAYOUT_17 = 2130903047;
	public static final int LAYOUT_18 = 2130903048;
	public static final int LAYOUT_19 = 2130903049;
	public static final int LAYOUT_20 = 2130903050;
	public static final int LAYOUT_21 = 2130903051;
	public static final int LAYOUT_22 = 2130903052;
	public static final int LAYOUT_23 = 2130903053;
	public static final int LAYOUT_24 = 2130903054;
	public static final int LAYOUT_25 = 2130903055;
	public static final int LAYOUT_26 = 2130903056;
	public static final int LAYOUT_27 = 2130903057;
	public static final int LAYOUT_28 = 2130903058;
	public static final int LAYOUT_29 = 2130903059;
	public static final int LAYOUT_30 = 2130903060;
	public static final int LAYOUT_31 = 2130903061;
	public static final int LAYOUT_32 = 2130903062;
	public static final int LAYOUT_33 = 2130903063;
	public static final int LAYOUT_34 = 2130903064;
	public static final int LAYOUT_35 = 2130903065;
}
