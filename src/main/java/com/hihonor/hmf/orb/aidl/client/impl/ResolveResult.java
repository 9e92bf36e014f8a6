/*
 * Result holding one value; the no-arg form leaves it null and serves error results that are built
 * reflectively.
 */
package com.hihonor.hmf.orb.aidl.client.impl;

import com.hihonor.hmf.orb.aidl.client.Result;

/**
 * Resolve result
 *
 * @param <T> value type
 */
public class ResolveResult<T> extends Result {
    public T value;

    public ResolveResult() {
        value = null;
    }

    public ResolveResult(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
