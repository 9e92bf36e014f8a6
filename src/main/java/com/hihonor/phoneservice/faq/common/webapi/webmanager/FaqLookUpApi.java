/*
 * Builds the fault-type lookup request, which posts a FaqLookUpInfoRequest as JSON and expects a
 * FaqFaultTypeResponse. It binds an Activity only when the given Context is one.
 */
package com.hihonor.phoneservice.faq.common.webapi.webmanager;

import android.app.Activity;
import android.content.Context;

import com.hihonor.phoneservice.faq.base.network.FaqBaseWebApi;
import com.hihonor.phoneservice.faq.base.network.FaqRequest;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;
import com.hihonor.phoneservice.faq.common.webapi.request.FaqLookUpInfoRequest;
import com.hihonor.phoneservice.faq.common.webapi.response.FaqFaultTypeResponse;

public class FaqLookUpApi extends FaqBaseWebApi {
    public FaqRequest<FaqFaultTypeResponse> getData(Context context, FaqLookUpInfoRequest request) {
        // Unlike the other APIs here, which use NETWORK_ONLY, this request selects
        // NETWORK_ELSE_CACHE.
        FaqRequest<FaqFaultTypeResponse> questionRequest = request(
                FaqUtil.getBaseUrl() + FaqWebConstants.FAULT_TYPE,
                FaqFaultTypeResponse.class)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ELSE_CACHE)
                .jsonObjectParam(request);

        // A Context that is not an Activity skips binding, and so does a null context, since null
        // fails instanceof. The request is still returned in both cases.
        if (context instanceof Activity) {
            questionRequest.bindActivity((Activity) context);
        }
        return questionRequest;
    }
}
