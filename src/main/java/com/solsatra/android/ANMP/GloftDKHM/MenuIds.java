/*
 * Six int compile-time constants, MENU_0 to MENU_5, each equal to 2130968576 plus its index, so
 * all are distinct.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class MenuIds
{
	public static final int MENU_0 = 2130968576;
	public static final int MENU_1 = 2130968577;
	public static final int MENU_2 = 2130968578;
	public static final int MENU_3 = 2130968579;
	public static final int MENU_4 = 2130968580;
	public static final int MENU_5 = 2130968581;
}
