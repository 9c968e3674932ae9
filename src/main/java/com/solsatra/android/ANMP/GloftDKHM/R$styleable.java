/*
 * Holds attribute id arrays for styled views, with index constants giving each attribute's
 * position in its array, as read through obtainStyledAttributes. Each constant must stay below the
 * length of the array its prefix names. For example, septAttrsIndex6 is the last of septAttrs'
 * seven entries, and pairAttrsIndex1 is the last of pairAttrs' two.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class R$styleable
{
  public static final int[] singleAttrs = { 2130771975 };
  public static final int[] quadAttrs = { 2130771980, 2130771981, 2130771982, 2130771983 };
  public static final int[] septAttrs = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };
  public static final int[] quadAttrsB = { 2130771976, 2130771977, 2130771978, 2130771979 };
  public static final int[] pairAttrs = { 2130771984, 2130771985 };
  public static final int attrIndexZero = 0;
  public static final int quadAttrsBIndex0 = 0;
  public static final int quadAttrsBIndex1 = 1;
  public static final int quadAttrsBIndex2 = 2;
  public static final int quadAttrsBIndex3 = 3;
  public static final int septAttrsIndex0 = 0;
  public static final int pairAttrsIndex0 = 0;
  public static final int quadAttrsIndex0 = 0;
  public static final int quadAttrsIndex1 = 1;
  public static final int quadAttrsIndex2 = 2;
  public static final int quadAttrsIndex3 = 3;
  public static final int septAttrsIndex4 = 4;
  public static final int septAttrsIndex5 = 5;
  public static final int septAttrsIndex6 = 6;
  public static final int septAttrsIndex1 = 1;
  public static final int septAttrsIndex2 = 2;
  public static final int septAttrsIndex3 = 3;
  public static final int pairAttrsIndex1 = 1;
}
