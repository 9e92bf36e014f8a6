/*
 * Handles the connect request. A client calls connect to send an empty Request named
 * "ConnectService". The handler makes sure a RemoteSession exists for the caller's client id, then
 * replies with the set of exported module names. Later InvokeService requests look up this
 * session.
 */
package com.hihonor.hmf.orb.aidl.request;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.RemoteSessionManager;
import com.hihonor.hmf.orb.aidl.ExportedRemoteModule;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLRequest;

import java.util.Set;

/**
 * connect to the RemoteService
 *
 */
public class ConnectService extends AIDLRequest<ConnectService.Request> {
    public static ResolvePendingResult<Response> connect(ApiClient client) {
        return ResolvePendingResult.create(client,
                "ConnectService",
                new ConnectService.Request(), Response.class);
    }

    @Override
    public void onRequest(Request msg) {
        Response result = new Response();
        // Must run before the reply is sent, so that invoke requests sent after connect completes
        // find a session for this client id.
        RemoteSessionManager.getOrCreate(clientInfo.clientId);
        result.modules = ExportedRemoteModule.getInstance().getExportedModules();
        response.send(result);
    }

    public static class Request implements IMessageEntity {
    }

    public static class Response implements IMessageEntity {
        public Set<String> modules;

        public Set<String> getModules() {
            return modules;
        }
    }
}
