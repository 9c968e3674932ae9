package com.facebook.android;

/** Stand-in for the Facebook SDK's request listener: how a Graph request ends. */
public interface d {
    /** Input/output failed. */
    void a();

    /** Facebook answered with an error. */
    void a(l error);

    /** The response body. */
    void a(String response);

    /** A file to send was not found. */
    void b();

    /** The request address was malformed. */
    void c();
}
