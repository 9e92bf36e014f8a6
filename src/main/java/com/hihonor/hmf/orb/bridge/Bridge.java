/*
 * Converts a result that produces values over time into remote traffic. wrapTarget runs where the
 * call is handled and forwards the value's later events through the request's AIDLResponse.
 * toProxy turns the client's pending result back into a local object of returnType.
 */
package com.hihonor.hmf.orb.bridge;

import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.RemoteTarget;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLResponse;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.services.codec.TypeToken;

public interface Bridge {
    IndexedObject<? extends RemoteTarget> wrapTarget(final Object value, final AIDLResponse aidlResponse);

    Object toProxy(final RemoteInvoker session,
                   final ResolvePendingResult<InvokeService.Response> result,
                   final TypeToken returnType);
}
