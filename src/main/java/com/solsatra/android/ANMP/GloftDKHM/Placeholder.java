/*
 * Declares an empty public final class with no members.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class Placeholder {
}
