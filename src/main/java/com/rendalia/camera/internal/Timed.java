/*
 * Adds a timestamp and a count to the KeyValueWriter contract.
 */
package com.rendalia.camera.internal;

public interface Timed extends KeyValueWriter {

    long getTimestamp();

    int getCount();

}
