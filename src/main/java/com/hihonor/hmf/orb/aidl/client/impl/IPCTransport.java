/*
 * Sends one API request over AIDL. The message is encoded into a Bundle body, a header carries the
 * client's app id and package name, and the call goes out through asyncCall with an IPCCallback
 * built from the result type and the caller's CallBack. transmit and dispatch behave the same.
 */
package com.hihonor.hmf.orb.aidl.client.impl;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.DatagramTransport;
import com.hihonor.hmf.orb.aidl.IAIDLCallback;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;
import com.hihonor.hmf.orb.aidl.communicate.RequestHeader;
import com.hihonor.hmf.services.codec.MessageCodec;

/**
 * Transport over IPC.
 *
 */
public class IPCTransport implements DatagramTransport {

    public final String apiName;
    public final IMessageEntity message;
    public final Class<? extends IMessageEntity> resultType;

    public IPCTransport(String apiName, IMessageEntity message, Class<? extends IMessageEntity> resultType) {
        this.apiName = apiName;
        this.message = message;
        this.resultType = resultType;
    }

    @Override
    public final void transmit(ApiClient apiClient, CallBack callBack) {
        dispatch(apiClient, callBack);
    }

    @Override
    public final void dispatch(ApiClient apiClient, final CallBack callBack) {
        // A nonzero code means the call failed before reaching the service, so the callback runs
        // at once with no datagram; on 0 the reply comes through IPCCallback.
        int statusCode = invokeAsync(apiClient, new IPCCallback(resultType, callBack));
        if (statusCode != 0) {
            callBack.onResult(statusCode, null);
        }
    }

    public final int invokeAsync(ApiClient apiClient, IAIDLCallback callback) {
        DataBuffer dataBuffer = new DataBuffer(apiName);

        // pack the request object into a bundle.
        MessageCodec messageCodec = new MessageCodec();
        Bundle bundle = messageCodec.encode(message, new Bundle());
        dataBuffer.setBody(bundle);

        // pack the header.
        RequestHeader requestHeader = new RequestHeader();
        requestHeader.appId = apiClient.getAppID();
        requestHeader.packageName = apiClient.getPackageName();
        // The header is encoded with the same codec instance as the body.
        dataBuffer.header = requestHeader.encode(messageCodec);

        try {
            apiClient.getService().asyncCall(dataBuffer, callback);
        } catch (RemoteException e) {
            // A binder failure maps to 207135001; 0 means the request was handed to the service.
            return 207135001;
        }
        return 0;
    }
}
