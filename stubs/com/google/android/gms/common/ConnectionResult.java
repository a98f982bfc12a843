/*
 * Stand-in for the Google Play services connection result (see Auth).
 */
package com.google.android.gms.common;

/**
 * Empty here, unlike Play services' class, which carries an error code.
 */
public class ConnectionResult {
}
