/*
 * Seven int compile-time constants use each value from 2131165184 to 2131165190 once; DIMEN_4, not
 * DIMEN_6, holds the top value.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class DimenIds {
	public static final int DIMEN_0 = 2131165184;
	public static final int DIMEN_1 = 2131165185;
	public static final int DIMEN_2 = 2131165186;
	public static final int DIMEN_3 = 2131165187;
	public static final int DIMEN_4 = 2131165190;
	public static final int DIMEN_5 = 2131165188;
	public static final int DIMEN_6 = 2131165189;
}
