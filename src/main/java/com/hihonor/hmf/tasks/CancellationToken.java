package com.hihonor.hmf.tasks;

/**
 * Signals that an operation should be abandoned.
 */
public abstract class CancellationToken {

}
