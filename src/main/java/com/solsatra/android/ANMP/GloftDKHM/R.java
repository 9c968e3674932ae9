package com.solsatra.android.ANMP.GloftDKHM;

public final class R
{
}
