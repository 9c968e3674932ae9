/*
 * Returns the text as a single unpadded URL-safe Base64 line. Example: a=1 (bytes 61 3D 31)
 * becomes YT0x; - and _ stand where standard Base64 has + and /, so the result needs no further
 * escaping in a query.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the promotion address's query for its data= parameter. The promotion server's own scheme
 * is not known here, so this is a plain reversible encoding that keeps the text safe in an
 * address: URL-safe Base64 of the UTF-8 bytes, without padding or line breaks.
 */
public class Encrypter
{
    public static String crypt(String text)
    {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
