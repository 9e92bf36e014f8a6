// Stand-in for the account SDK's user-info request. No account server is rebuilt: sending answers
// the handler with the not-signed-in status.
package com.hihonor.honorid.network.http.request.account;

import android.content.Context;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class GetUserInfoRequest {
    public GetUserInfoRequest(Context context, String userId, String queryRangeFlag, String extra, int siteId) {
    }

    public void sendRequest(Context context, GetUserInfoRequest request, String siteDomain, CloudRequestHandler handler) {
        handler.a(new ErrorStatus(31, "Account hasnot login"));
    }
}
