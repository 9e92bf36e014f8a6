package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;

/**
 * To invoke remotely.
 */
public interface RemoteInvoker {
    /**
     * To invoke remote service sync.
     *
     * @param apiName    api set name, can be null if empty
     * @param methodName name
     * @param typeKind   invoke type
     * @param args       arguments
     * @return result response
     */
    InvokeService.Response invoke(String apiName, String methodName, TypeKind typeKind, Object... args);

    /**
     * To invoke remote service async.
     *
     * @param apiName    api set name, can be null if empty
     * @param methodName name
     * @param args       arguments
     * @return result resolve
     */
    ResolvePendingResult<InvokeService.Response> invokeAsync(String apiName, String methodName,
                                                             Object... args);
}
