/*
 * Copies a throwable's message, class name and trimmed stack trace, then recurses into the cause
 * chain. Each ExceptionInfo links to one for its cause, and the last link has a null cause.
 */
package com.rendalia.camera.internal;

class ExceptionInfo {
    public final String className;
    public final ExceptionInfo cause;
    public final String message;
    public final StackTraceElement[] stackTrace;

    public ExceptionInfo(Throwable throwable, StackTraceTrimmer trimmer) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = trimmer.trim(throwable.getStackTrace());
        throwable = throwable.getCause();
        this.cause = throwable != null ? new ExceptionInfo(throwable, trimmer) : null;
    }
}
