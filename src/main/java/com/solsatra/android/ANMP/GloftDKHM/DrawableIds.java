/*
 * Declares 119 int compile-time constants, DRAWABLE_0 to DRAWABLE_118, which between them use each
 * value from 2130837504 to 2130837622 exactly once. The names do not rise with the values but jump
 * between runs. Because every value is distinct, no two names compare equal, and all can serve as
 * separate switch case labels. As static final literals they are copied by the Java compiler into
 * calling code, so callers keep the old number until they are rebuilt.
 */
package com.solsatra.android.ANMP.GloftDKHM;

/**
 * Declared final with no constructor, so Java supplies a default public one; an instance carries
 * no state, and the constants are reached through the class name.
 */
public final class DrawableIds {
	/**
	 * DRAWABLE_0 to DRAWABLE_25 form a run of 26 consecutive values, 2130837530 to 2130837555, so
	 * for index n in this run the value is 2130837530 plus n.
	 */
	public static final int DRAWABLE_0 = 2130837530;
	public static final int DRAWABLE_1 = 2130837531;
	public static final int DRAWABLE_2 = 2130837532;
	public static final int DRAWABLE_3 = 2130837533;
	public static final int DRAWABLE_4 = 2130837534;
	public static final int DRAWABLE_5 = 2130837535;
	public static final int DRAWABLE_6 = 2130837536;
	public static final int DRAWABLE_7 = 2130837537;
	public static final int DRAWABLE_8 = 2130837538;
	public static final int DRAWABLE_9 = 2130837539;
	public static final int DRAWABLE_10 = 2130837540;
	public static final int DRAWABLE_11 = 2130837541;
	public static final int DRAWABLE_12 = 2130837542;
	public static final int DRAWABLE_13 = 2130837543;
	public static final int DRAWABLE_14 = 2130837544;
	public static final int DRAWABLE_15 = 2130837545;
	public static final int DRAWABLE_16 = 2130837546;
	public static final int DRAWABLE_17 = 2130837547;
	public static final int DRAWABLE_18 = 2130837548;
	public static final int DRAWABLE_19 = 2130837549;
	public static final int DRAWABLE_20 = 2130837550;
	public static final int DRAWABLE_21 = 2130837551;
	public static final int DRAWABLE_22 = 2130837552;
	public static final int DRAWABLE_23 = 2130837553;
	public static final int DRAWABLE_24 = 2130837554;
	public static final int DRAWABLE_25 = 2130837555;
	/**
	 * DRAWABLE_26 breaks the run with the lowest value in the class, 2130837504; the remaining
	 * values below 2130837530 go to DRAWABLE_79 and to DRAWABLE_95 through DRAWABLE_118.
	 */
	public static final int DRAWABLE_26 = 2130837504;
	/**
	 * DRAWABLE_27 to DRAWABLE_52 skip ahead to 2130837582 through 2130837607, leaving 2130837556
	 * to 2130837581 for the run after them; here the value is 2130837555 plus n, so DRAWABLE_27 is
	 * 2130837582.
	 */
	public static final int DRAWABLE_27 = 2130837582;
	public static final int DRAWABLE_28 = 2130837583;
	public static final int DRAWABLE_29 = 2130837584;
	public static final int DRAWABLE_30 = 2130837585;
	public static final int DRAWABLE_31 = 2130837586;
	public static final int DRAWABLE_32 = 2130837587;
	public static final int DRAWABLE_33 = 2130837588;
	public static final int DRAWABLE_34 = 2130837589;
	public static final int DRAWABLE_35 = 2130837590;
	public static final int DRAWABLE_36 = 2130837591;
	public static final int DRAWABLE_37 = 2130837592;
	public static final int DRAWABLE_38 = 2130837593;
	public static final int DRAWABLE_39 = 2130837594;
	public static final int DRAWABLE_40 = 2130837595;
	public static final int DRAWABLE_41 = 2130837596;
	public static final int DRAWABLE_42 = 2130837597;
	public static final int DRAWABLE_43 = 2130837598;
	public static final int DRAWABLE_44 = 2130837599;
	public static final int DRAWABLE_45 = 2130837600;
	public static final int DRAWABLE_46 = 2130837601;
	public static final int DRAWABLE_47 = 2130837602;
	public static final int DRAWABLE_48 = 2130837603;
	public static final int DRAWABLE_49 = 2130837604;
	public static final int DRAWABLE_50 = 2130837605;
	public static final int DRAWABLE_51 = 2130837606;
	public static final int DRAWABLE_52 = 2130837607;
	/**
	 * DRAWABLE_53 to DRAWABLE_78 fill the 26-value gap from 2130837556 to 2130837581, between the
	 * first run and the previous one; for example, DRAWABLE_60 is 2130837556 plus 7, which is
	 * 2130837563.
	 */
	public static final int DRAWABLE_53 = 2130837556;
	public static final int DRAWABLE_54 = 2130837557;
	public static final int DRAWABLE_55 = 2130837558;
	public static final int DRAWABLE_56 = 2130837559;
	public static final int DRAWABLE_57 = 2130837560;
	public static final int DRAWABLE_58 = 2130837561;
	public static final int DRAWABLE_59 = 2130837562;
	public static final int DRAWABLE_60 = 2130837563;
	public static final int DRAWABLE_61 = 2130837564;
	public static final int DRAWABLE_62 = 2130837565;
	public static final int DRAWABLE_63 = 2130837566;
	public static final int DRAWABLE_64 = 2130837567;
	public static final int DRAWABLE_65 = 2130837568;
	public static final int DRAWABLE_66 = 2130837569;
	public static final int DRAWABLE_67 = 2130837570;
	public static final int DRAWABLE_68 = 2130837571;
	public static final int DRAWABLE_69 = 2130837572;
	public static final int DRAWABLE_70 = 2130837573;
	public static final int DRAWABLE_71 = 2130837574;
	public static final int DRAWABLE_72 = 2130837575;
	public static final int DRAWABLE_73 = 2130837576;
	public static final int DRAWABLE_74 = 2130837577;
	public static final int DRAWABLE_75 = 2130837578;
	public static final int DRAWABLE_76 = 2130837579;
	public static final int DRAWABLE_77 = 2130837580;
	public static final int DRAWABLE_78 = 2130837581;
	/**
	 * DRAWABLE_79 takes 2130837505, the second lowest value, one above DRAWABLE_26.
	 */
	public static final int DRAWABLE_79 = 2130837505;
	/**
	 * DRAWABLE_80 to DRAWABLE_94 pick up straight after DRAWABLE_52 with 2130837608 to 2130837622;
	 * DRAWABLE_94 holds the highest value in the class.
	 */
	public static final int DRAWABLE_80 = 2130837608;
	public static final int DRAWABLE_81 = 2130837609;
	public static final int DRAWABLE_82 = 2130837610;
	public static final int DRAWABLE_83 = 2130837611;
	public static final int DRAWABLE_84 = 2130837612;
	public static final int DRAWABLE_85 = 2130837613;
	public static final int DRAWABLE_86 = 2130837614;
	public static final int DRAWABLE_87 = 2130837615;
	public static final int DRAWABLE_88 = 2130837616;
	public static final int DRAWABLE_89 = 2130837617;
	public static final int DRAWABLE_90 = 2130837618;
	public static final int DRAWABLE_91 = 2130837619;
	public static final int DRAWABLE_92 = 2130837620;
	public static final int DRAWABLE_93 = 2130837621;
	public static final int DRAWABLE_94 = 2130837622;
	/**
	 * DRAWABLE_95 to DRAWABLE_118 close the last gap, 2130837506 to 2130837529, so here the value
	 * is 2130837411 plus n; DRAWABLE_118, at 2130837529, sits just below DRAWABLE_0.
	 */
	public static final int DRAWABLE_95 = 2130837506;
	public static final int DRAWABLE_96 = 2130837507;
	public static final int DRAWABLE_97 = 2130837508;
	public static final int DRAWABLE_98 = 2130837509;
	public static final int DRAWABLE_99 = 2130837510;
	public static final int DRAWABLE_100 = 2130837511;
	public static final int DRAWABLE_101 = 2130837512;
	public static final int DRAWABLE_102 = 2130837513;
	public static final int DRAWABLE_103 = 2130837514;
	public static final int DRAWABLE_104 = 2130837515;
	public static final int DRAWABLE_105 = 2130837516;
	public static final int DRAWABLE_106 = 2130837517;
	public static final int DRAWABLE_107 = 2130837518;
	public static final int DRAWABLE_108 = 2130837519;
	public static final int DRAWABLE_109 = 2130837520;
	public static final int DRAWABLE_110 = 2130837521;
	public static final int DRAWABLE_111 = 2130837522;
	public static final int DRAWABLE_112 = 2130837523;
	public static final int DRAWABLE_113 = 2130837524;
	public static final int DRAWABLE_114 = 2130837525;
	public static final int DRAWABLE_115 = 2130837526;
	public static final int DRAWABLE_116 = 2130837527;
	public static final int DRAWABLE_117 = 2130837528;
	public static final int DRAWABLE_118 = 2130837529;
}
