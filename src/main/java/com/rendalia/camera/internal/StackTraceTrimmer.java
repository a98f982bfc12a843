/*
 * Implementations choose which frames of the array to return; the interface sets no rule on their
 * order or number.
 */
package com.rendalia.camera.internal;

/** Shortens a stack trace kept in an ExceptionInfo. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
