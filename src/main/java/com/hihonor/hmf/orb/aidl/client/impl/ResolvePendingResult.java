/*
 * Pending result whose success value is the decoded response entity, wrapped in a ResolveResult
 * with status 0; error results come from the base class reflecting ResolveResult from this class's
 * declared superclass.
 */
package com.hihonor.hmf.orb.aidl.client.impl;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.Status;

/**
 * Resolve pending result.
 *
 * @param <T> response entity type
 */
public class ResolvePendingResult<T extends IMessageEntity> extends PendingResultImpl<ResolveResult<T>, T> {

    public ResolvePendingResult(ApiClient apiClient, String apiName, IMessageEntity request, Class<T> responseType) {
        super(apiClient, apiName, request, responseType);
    }

    public static <R extends IMessageEntity> ResolvePendingResult<R> create(
            ApiClient apiClient, String apiName, IMessageEntity request, Class<R> responseType) {
        // Generic factory that gives callers a ResolvePendingResult<R> typed by responseType
        // without naming the type.
        return new ResolvePendingResult(apiClient, apiName, request, responseType);
    }

    @Override
    public ResolveResult<T> createResult(T data) {
        ResolveResult<T> result = new ResolveResult<>(data);
        result.setStatus(new Status(0));
        return result;
    }
}
