/*
 * Collects eleven int options numbered 0 to 10 and thirteen three-letter language codes as
 * package-private constants. No constant here links an option number to a code, so any pairing is
 * made by the code that uses them.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class LanguageCodes {
    /**
     * Declared out of numeric order, with OPTION_10 after OPTION_1; each value still matches its
     * name.
     */
    static final int OPTION_0 = 0;
    static final int OPTION_1 = 1;
    static final int OPTION_10 = 10;
    static final int OPTION_2 = 2;
    static final int OPTION_3 = 3;
    static final int OPTION_4 = 4;
    static final int OPTION_5 = 5;
    static final int OPTION_6 = 6;
    static final int OPTION_7 = 7;
    static final int OPTION_8 = 8;
    static final int OPTION_9 = 9;
    static final String FRENCH = "fra";
    static final String ENGLISH = "eng";
    static final String GERMAN = "deu";
    static final String ITALIAN = "ita";
    static final String SPANISH = "spa";
    static final String JAPANESE = "jpn";
    static final String BRAZILIAN = "bra";
    static final String PORTUGUESE = "por";
    static final String KOREAN = "kor";
    static final String MANDARIN = "cmn";
    static final String CHINESE = "zho";
    static final String RUSSIAN = "rus";
    static final String TURKISH = "tur";
}
