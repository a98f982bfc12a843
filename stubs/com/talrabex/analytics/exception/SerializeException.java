/*
 * Stand-in for the com.talrabex.analytics SDK (not served by any registry; its receivers and
 * storage classes are in the app's sources).
 */
package com.talrabex.analytics.exception;

/** A record could not be turned into JSON or back. */
public class SerializeException extends AnalyticsException {
    public SerializeException(Throwable cause) {
        super("serialize", cause);
    }
}
