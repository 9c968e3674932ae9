/*
 * Declares a package-private class with no state and an empty constructor.
 */
package com.solsatra.android.ANMP.GloftDKHM;

final class EmptyHolder {
    EmptyHolder() {
    }
}
