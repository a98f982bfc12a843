/*
 * Stand-in for the com.talrabex.analytics SDK (not served by any registry; its receivers and
 * storage classes are in the app's sources).
 */
package com.talrabex.analytics.exception;

public class AnalyticsException extends Exception {
    public AnalyticsException(String message, Throwable cause) {
        super(message, cause);
    }
}
