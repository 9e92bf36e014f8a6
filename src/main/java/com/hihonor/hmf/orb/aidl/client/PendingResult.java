package com.hihonor.hmf.orb.aidl.client;

/**
 * A Result that has not necessarily become available yet.
 */
public abstract class PendingResult<R extends Result> {
}
