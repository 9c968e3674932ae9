/*
 * Turns Apache HttpClient responses into strings, reading the whole body as UTF-8 and giving an
 * empty string instead of failing.
 */
package com.solsatra.android.ANMP.GloftDKHM.twitter.utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Reads HTTP bodies as text for Twitter.doGet and Twitter.doPost.
 */
public class ApacheUtils {

    /**
     * The entity's content as UTF-8 text, or "" when there is none or it cannot be read.
     */
    public static String parseStringFromEntity(HttpEntity entity) {
        if (entity == null) {
            return "";
        }
        try {
            // EntityUtils.toString reads the content stream to its end; UTF-8 applies only when
            // the entity declares no charset of its own.
            return EntityUtils.toString(entity, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getResponseText(HttpResponse response) {
        // A response with no entity gives an empty string.
        return parseStringFromEntity(response.getEntity());
    }
}
