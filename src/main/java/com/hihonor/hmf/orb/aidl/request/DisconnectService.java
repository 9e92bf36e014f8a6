/*
 * Handles the disconnect request by removing the caller's RemoteSession by client id and answering
 * with an empty Response, so later invoke requests from that client find no session.
 */
package com.hihonor.hmf.orb.aidl.request;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.RemoteSessionManager;
import com.hihonor.hmf.orb.aidl.communicate.AIDLRequest;

public class DisconnectService extends AIDLRequest<DisconnectService.Request> {

    @Override
    public void onRequest(DisconnectService.Request msg) {
        Response result = new Response();
        RemoteSessionManager.remove(clientInfo.clientId);
        response.send(result);
    }

    public static class Request implements IMessageEntity {

    }

    public static class Response implements IMessageEntity {
    }
}
