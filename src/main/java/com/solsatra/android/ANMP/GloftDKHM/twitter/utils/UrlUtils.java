/*
 * Joins a base address and a map of query parameters into one GET address.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds GET addresses for Twitter.doGet.
 */
public class UrlUtils {

    /**
     * baseUrl, "?" and the UTF-8 URL-encoded key=value pairs joined by "&".
     */
    public static String buildUrlByQueryStringMapAndBaseUrl(String baseUrl, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl).append('?');
        // The separator starts empty, so only the pairs after the first get &; an empty map leaves
        // just baseUrl and ?.
        String separator = "";
        try {
            // Pairs come in the map's iteration order, and a space encodes as +, so {q: "a b"}
            // gives base?q=a+b; a null key or value makes encode throw.
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = "&";
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
        return url.toString();
    }
}
