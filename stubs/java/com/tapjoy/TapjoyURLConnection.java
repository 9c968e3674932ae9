package com.tapjoy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Tapjoy SDK's TapjoyURLConnection (the SDK is served by no registry): a plain
 * HTTP GET of the address with the parameters appended.
 */
public class TapjoyURLConnection {

    /** Returns the reply's body, or null when the request fails. */
    public String connectToURL(String url, String params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url + params).openConnection();
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
