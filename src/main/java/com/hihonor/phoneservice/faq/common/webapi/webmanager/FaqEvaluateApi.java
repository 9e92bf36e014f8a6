/*
 * Builds a request that posts an evaluation body as JSON to the base URL plus the evaluate path.
 * The request is bound to the calling Activity, is network-only, and passes null as the response
 * type.
 */
package com.hihonor.phoneservice.faq.common.webapi.webmanager;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqBaseWebApi;
import com.hihonor.phoneservice.faq.base.network.FaqRequest;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;
import com.hihonor.phoneservice.faq.common.webapi.request.FaqEvaluateRequest;

public class FaqEvaluateApi extends FaqBaseWebApi {
    public static final String TAG = "FAQApi";

    /**
     * FaqEvaluateKnowledge
     */
    public FaqRequest getFaqEvaluateKnowledge(FaqEvaluateRequest faqEvaluateRequest, Activity activity) {
        // The base URL is read on each call, while the path constant was fixed once when
        // FaqWebConstants loaded.
        return request(FaqUtil.getBaseUrl() + FaqWebConstants.FAQ_EVALUTATE_URL, null)
                .bindActivity(activity)
                .jsonObjectParam(faqEvaluateRequest)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }
}
