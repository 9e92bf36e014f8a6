// Stand-in for the account SDK's service-token auth request. No account server is rebuilt: sending
// answers the handler with the not-signed-in status.
package com.hihonor.honorid.network.http.request.account;

import android.content.Context;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class ServiceTokenAuthRequest {
    public ServiceTokenAuthRequest(Context context, String serviceToken, String appId, int siteId, String deviceId,
            String deviceType) {
    }

    public void sendAuthRequest(Context context, ServiceTokenAuthRequest request, String siteDomain,
            CloudRequestHandler handler) {
        handler.a(new ErrorStatus(31, "Account hasnot login"));
    }
}
