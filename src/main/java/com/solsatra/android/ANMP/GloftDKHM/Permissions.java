/*
 * Holds two permission names as public string constants, one prefixed with this app's package
 * name.
 */
package com.solsatra.android.ANMP.GloftDKHM;

public final class Permissions {
    public static final String C2D_MESSAGE_PERMISSION = "com.solsatra.android.ANMP.GloftDKHM.permission.C2D_MESSAGE";
    public static final String SHARED_DATA_PERMISSION = "glshare.permission.ACCESS_SHARED_DATA";
}
