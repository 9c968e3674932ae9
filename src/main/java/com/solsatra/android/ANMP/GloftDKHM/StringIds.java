/*
 * Declares 90 int compile-time constants, STRING_0 to STRING_89, which between them take every
 * value from 2131230720 to 2131230809 exactly once, in no numeric order. Since no two share a
 * value, each can be a distinct switch case label, and an equality test between two of them never
 * gives a false match. The literals are inlined into compiled callers, so a changed number here
 * needs those callers rebuilt.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class StringIds {
	/**
	 * STRING_0 to STRING_75 are scattered across most of the block with no fixed step. Neighbours
	 * in name order can be far apart, as STRING_17 at 2131230749 and STRING_18 at 2131230806 show,
	 * so no value can be worked out from its index.
	 */
	public static final int STRING_0 = 2131230733;
	public static final int STRING_1 = 2131230738;
	public static final int STRING_2 = 2131230743;
	public static final int STRING_3 = 2131230741;
	public static final int STRING_4 = 2131230742;
	public static final int STRING_5 = 2131230754;
	public static final int STRING_6 = 2131230753;
	public static final int STRING_7 = 2131230756;
	public static final int STRING_8 = 2131230747;
	public static final int STRING_9 = 2131230752;
	public static final int STRING_10 = 2131230751;
	public static final int STRING_11 = 2131230759;
	public static final int STRING_12 = 2131230757;
	public static final int STRING_13 = 2131230764;
	public static final int STRING_14 = 2131230763;
	public static final int STRING_15 = 2131230758;
	public static final int STRING_16 = 2131230750;
	public static final int STRING_17 = 2131230749;
	public static final int STRING_18 = 2131230806;
	public static final int STRING_19 = 2131230808;
	public static final int STRING_20 = 2131230766;
	public static final int STRING_21 = 2131230762;
	public static final int STRING_22 = 2131230761;
	/**
	 * STRING_23, at 2131230722, is the third lowest value; only STRING_61 and STRING_53 lie below
	 * it.
	 */
	public static final int STRING_23 = 2131230722;
	public static final int STRING_24 = 2131230767;
	public static final int STRING_25 = 2131230770;
	public static final int STRING_26 = 2131230765;
	public static final int STRING_27 = 2131230768;
	public static final int STRING_28 = 2131230771;
	public static final int STRING_29 = 2131230774;
	public static final int STRING_30 = 2131230777;
	public static final int STRING_31 = 2131230780;
	public static final int STRING_32 = 2131230755;
	public static final int STRING_33 = 2131230784;
	public static final int STRING_34 = 2131230760;
	public static final int STRING_35 = 2131230793;
	public static final int STRING_36 = 2131230798;
	public static final int STRING_37 = 2131230785;
	public static final int STRING_38 = 2131230807;
	public static final int STRING_39 = 2131230773;
	public static final int STRING_40 = 2131230776;
	public static final int STRING_41 = 2131230779;
	public static final int STRING_42 = 2131230799;
	public static final int STRING_43 = 2131230792;
	public static final int STRING_44 = 2131230796;
	public static final int STRING_45 = 2131230794;
	public static final int STRING_46 = 2131230789;
	public static final int STRING_47 = 2131230790;
	public static final int STRING_48 = 2131230803;
	public static final int STRING_49 = 2131230787;
	public static final int STRING_50 = 2131230804;
	public static final int STRING_51 = 2131230788;
	public static final int STRING_52 = 2131230791;
	public static final int STRING_53 = 2131230721;
	public static final int STRING_54 = 2131230786;
	public static final int STRING_55 = 2131230797;
	public static final int STRING_56 = 2131230740;
	public static final int STRING_57 = 2131230744;
	public static final int STRING_58 = 2131230745;
	public static final int STRING_59 = 2131230795;
	public static final int STRING_60 = 2131230739;
	/**
	 * STRING_61 holds 2131230720, the lowest value in the class and the start of the block.
	 */
	public static final int STRING_61 = 2131230720;
	public static final int STRING_62 = 2131230782;
	public static final int STRING_63 = 2131230778;
	public static final int STRING_64 = 2131230746;
	public static final int STRING_65 = 2131230783;
	public static final int STRING_66 = 2131230805;
	/**
	 * STRING_67 holds 2131230809, the highest value, while STRING_19, STRING_38 and STRING_18 take
	 * 2131230808, 2131230807 and 2131230806.
	 */
	public static final int STRING_67 = 2131230809;
	public static final int STRING_68 = 2131230800;
	public static final int STRING_69 = 2131230801;
	public static final int STRING_70 = 2131230802;
	public static final int STRING_71 = 2131230769;
	public static final int STRING_72 = 2131230772;
	public static final int STRING_73 = 2131230775;
	public static final int STRING_74 = 2131230748;
	public static final int STRING_75 = 2131230781;

	/**
	 * The last group, STRING_76 to STRING_89, covers 2131230723 to 2131230737 except 2131230733,
	 * which belongs to STRING_0. The names here still follow no numeric order: STRING_84 is the
	 * group's lowest, at 2131230723.
	 */
	public static final int STRING_76 = 2131230725;
	public static final int STRING_77 = 2131230724;
	public static final int STRING_78 = 2131230727;
	public static final int STRING_79 = 2131230731;
	public static final int STRING_80 = 2131230735;
	public static final int STRING_81 = 2131230734;
	public static final int STRING_82 = 2131230728;
	public static final int STRING_83 = 2131230732;
	public static final int STRING_84 = 2131230723;
	public static final int STRING_85 = 2131230729;
	public static final int STRING_86 = 2131230726;
	public static final int STRING_87 = 2131230730;
	public static final int STRING_88 = 2131230737;
	/**
	 * STRING_89, at 2131230736, is the last name but not the largest value in its group;
	 * STRING_88, at 2131230737, is.
	 */
	public static final int STRING_89 = 2131230736;

}
