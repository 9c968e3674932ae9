/*
 * Every request and logout answers through onComplete and never through the exception callbacks,
 * posted to the main thread, where the SDK's runner calls back from the worker thread it starts
 * for each call.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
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

    public void logout(Context context, RequestListener listener) {
        Facebook.MAIN.post(() -> {
            facebook.accessToken = null;
            listener.onComplete("true", null);
        });
    }

    public void request(String graphPath, RequestListener listener) {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    public void request(String graphPath, Bundle parameters, RequestListener listener) {
        request(graphPath, parameters, "GET", listener, null);
    }

    /** Old REST calls pass no path and name their method in the parameters. */
    public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
        String target = graphPath != null ? graphPath : parameters.getString("method");
        String response = "{\"error\":{\"message\":"
                + JSONObject.quote("Graph service unavailable for " + httpMethod + " " + target)
                + ",\"type\":\"GraphMethodException\",\"code\":2,\"fbtrace_id\":\""
                + UUID.randomUUID().toString().replace("-", "") + "\"}}";
        Facebook.MAIN.post(() -> listener.onComplete(response, state));
    }

    /**
     * Stand-in for the Facebook SDK's request listener: how a Graph request ends. Each callback
     * gets the state the request was given, or null.
     */
    public static interface RequestListener {
        /** Input/output failed. */
        void onIOException(IOException e, Object state);

        /** Facebook answered with an error. */
        void onFacebookError(FacebookError e, Object state);

        /** The response body. */
        void onComplete(String response, Object state);

        /** A file to send was not found. */
        void onFileNotFoundException(FileNotFoundException e, Object state);

        /** The request address was malformed. */
        void onMalformedURLException(MalformedURLException e, Object state);
    }
}
