/*
 * Rewrites server URLs onto the base URL in the rendalia.server system property, and leaves them
 * unchanged when the property is unset or empty.
 */
package com.rendalia.camera;

/**
 * The one setting that points the app's server URLs at another server (the stand-in server for
 * tests and the start): the system property "rendalia.server", a base URL such as
 * http://127.0.0.1:40123. Unset, every URL stands as written.
 */
public class ServerOverride {

    public static final String PROPERTY = "rendalia.server";

    /** Replaces the scheme, host and port of url with the setting's base URL when it is set. */
    public static String apply(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
