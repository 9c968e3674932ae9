/*
 * Declares 85 int compile-time constants, VIEW_0 to VIEW_84, which use each value from 2131296256
 * to 2131296340 exactly once, in an order unrelated to their names. The values are pairwise
 * distinct, so all can be separate switch case labels. As static final literals they are copied
 * into compiled callers, which need rebuilding to see a change.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class ViewIds2
{
	/**
	 * VIEW_0 to VIEW_4 hold 2131296271 and 2131296275 to 2131296278; the values between,
	 * 2131296272 to 2131296274, belong to VIEW_82 to VIEW_84 at the end of the class.
	 */
	public static final int VIEW_0 = 2131296271;
	public static final int VIEW_1 = 2131296275;
	public static final int VIEW_2 = 2131296277;
	public static final int VIEW_3 = 2131296278;
	public static final int VIEW_4 = 2131296276;
	/**
	 * VIEW_5 to VIEW_10 take the bottom six values, 2131296256 to 2131296261, with VIEW_5 the
	 * lowest in the class.
	 */
	public static final int VIEW_5 = 2131296256;
	public static final int VIEW_6 = 2131296259;
	public static final int VIEW_7 = 2131296260;
	public static final int VIEW_8 = 2131296261;
	public static final int VIEW_9 = 2131296258;
	public static final int VIEW_10 = 2131296257;
	/**
	 * VIEW_11 to VIEW_70 exactly fill 2131296281 to 2131296340, with no fixed step between
	 * neighbours, so an id can't be worked out from its index.
	 */
	public static final int VIEW_11 = 2131296287;
	public static final int VIEW_12 = 2131296294;
	public static final int VIEW_13 = 2131296295;
	public static final int VIEW_14 = 2131296296;
	public static final int VIEW_15 = 2131296291;
	public static final int VIEW_16 = 2131296304;
	public static final int VIEW_17 = 2131296285;
	public static final int VIEW_18 = 2131296293;
	public static final int VIEW_19 = 2131296283;
	public static final int VIEW_20 = 2131296282;
	public static final int VIEW_21 = 2131296286;
	public static final int VIEW_22 = 2131296284;
	public static final int VIEW_23 = 2131296281;
	public static final int VIEW_24 = 2131296306;
	public static final int VIEW_25 = 2131296307;
	public static final int VIEW_26 = 2131296336;
	public static final int VIEW_27 = 2131296312;
	public static final int VIEW_28 = 2131296323;
	public static final int VIEW_29 = 2131296317;
	public static final int VIEW_30 = 2131296313;
	public static final int VIEW_31 = 2131296327;
	public static final int VIEW_32 = 2131296328;
	public static final int VIEW_33 = 2131296298;
	public static final int VIEW_34 = 2131296305;
	public static final int VIEW_35 = 2131296308;
	public static final int VIEW_36 = 2131296310;
	public static final int VIEW_37 = 2131296309;
	public static final int VIEW_38 = 2131296311;
	public static final int VIEW_39 = 2131296297;
	public static final int VIEW_40 = 2131296289;
	public static final int VIEW_41 = 2131296288;
	public static final int VIEW_42 = 2131296292;
	public static final int VIEW_43 = 2131296301;
	public static final int VIEW_44 = 2131296299;
	public static final int VIEW_45 = 2131296300;
	public static final int VIEW_46 = 2131296290;
	public static final int VIEW_47 = 2131296303;
	public static final int VIEW_48 = 2131296302;
	public static final int VIEW_49 = 2131296314;
	public static final int VIEW_50 = 2131296321;
	public static final int VIEW_51 = 2131296319;
	public static final int VIEW_52 = 2131296318;
	public static final int VIEW_53 = 2131296324;
	public static final int VIEW_54 = 2131296320;
	public static final int VIEW_55 = 2131296316;
	public static final int VIEW_56 = 2131296315;
	public static final int VIEW_57 = 2131296325;
	public static final int VIEW_58 = 2131296322;
	public static final int VIEW_59 = 2131296326;
	public static final int VIEW_60 = 2131296334;
	public static final int VIEW_61 = 2131296331;
	public static final int VIEW_62 = 2131296332;
	public static final int VIEW_63 = 2131296333;
	public static final int VIEW_64 = 2131296337;
	public static final int VIEW_65 = 2131296335;
	/**
	 * VIEW_66 holds 2131296340, the highest value, and VIEW_67 and VIEW_68 count down from it to
	 * 2131296338.
	 */
	public static final int VIEW_66 = 2131296340;
	public static final int VIEW_67 = 2131296339;
	public static final int VIEW_68 = 2131296338;
	public static final int VIEW_69 = 2131296330;
	public static final int VIEW_70 = 2131296329;
	/**
	 * VIEW_71 to VIEW_77 fill 2131296262 to 2131296268, the run just above VIEW_5 to VIEW_10.
	 */
	public static final int VIEW_71 = 2131296262;
	public static final int VIEW_72 = 2131296268;
	public static final int VIEW_73 = 2131296265;
	public static final int VIEW_74 = 2131296266;
	public static final int VIEW_75 = 2131296267;
	public static final int VIEW_76 = 2131296264;
	public static final int VIEW_77 = 2131296263;
	/**
	 * VIEW_78 and VIEW_79 take 2131296280 and 2131296279, the two values just below the VIEW_11 to
	 * VIEW_70 range.
	 */
	public static final int VIEW_78 = 2131296280;
	public static final int VIEW_79 = 2131296279;
	/**
	 * VIEW_80 to VIEW_84 fill what is left: 2131296269, 2131296270, and 2131296272 to 2131296274,
	 * on either side of VIEW_0 at 2131296271.
	 */
	public static final int VIEW_80 = 2131296269;
	public static final int VIEW_81 = 2131296270;
	public static final int VIEW_82 = 2131296272;
	public static final int VIEW_83 = 2131296273;
	public static final int VIEW_84 = 2131296274;
}
