package com.facebook.android;

import android.content.Context;
import android.os.Bundle;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's asynchronous request runner: no Graph service exists here, so
 * each request is answered, later on the main thread, with the JSON error object Graph gives when
 * it is unavailable; logout ends the session.
 */
public class AsyncFacebookRunner {
    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void logout(Context context, d listener) {
        Facebook.MAIN.post(() -> {
            facebook.accessToken = null;
            listener.a("true");
        });
    }

    public void request(String graphPath, d listener) {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    public void request(String graphPath, Bundle parameters, d listener) {
        request(graphPath, parameters, "GET", listener, null);
    }

    /** Old REST calls pass no path and name their method in the parameters. */
    public void request(String graphPath, Bundle parameters, String httpMethod, d listener, Object state) {
        String target = graphPath != null ? graphPath : parameters.getString("method");
        String response = "{\"error\":{\"message\":"
                + JSONObject.quote("Graph service unavailable for " + httpMethod + " " + target)
                + ",\"type\":\"GraphMethodException\",\"code\":2,\"fbtrace_id\":\""
                + UUID.randomUUID().toString().replace("-", "") + "\"}}";
        Facebook.MAIN.post(() -> listener.a(response));
    }
}
