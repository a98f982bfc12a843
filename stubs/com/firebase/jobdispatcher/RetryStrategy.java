/*
 * Stand-in for firebase-jobdispatcher's RetryStrategy (not served by any registry): how a failed
 * job is retried, by exponential or linear backoff between two delays in seconds.
 */
package com.firebase.jobdispatcher;

/**
 * Holds only the two policy constants, without the library's DEFAULT_EXPONENTIAL and
 * DEFAULT_LINEAR instances.
 */
public final class RetryStrategy {
    public static final int RETRY_POLICY_EXPONENTIAL = 1;
    public static final int RETRY_POLICY_LINEAR = 2;
}
