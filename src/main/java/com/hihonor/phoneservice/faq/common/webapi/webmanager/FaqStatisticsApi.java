/*
 * Builds a network-only request that posts a statistics body as JSON to the base URL plus the
 * browse-log path, bound to the caller's Activity.
 */
package com.hihonor.phoneservice.faq.common.webapi.webmanager;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqBaseWebApi;
import com.hihonor.phoneservice.faq.base.network.FaqRequest;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;
import com.hihonor.phoneservice.faq.common.webapi.request.FaqStatisticsKnowledgeRequest;

public class FaqStatisticsApi extends FaqBaseWebApi {
    public static final String TAG = "FAQApi";

    /**
     * FaqStatisticsKnowledge
     */
    public FaqRequest getFaqStatisticsKnowledge(FaqStatisticsKnowledgeRequest faqStatisticsKnowledgeRequest, Activity activity) {
        // Null is passed as the response class, as in FaqEvaluateApi, so the method returns a raw
        // FaqRequest with no response type.
        return request(FaqUtil.getBaseUrl() + FaqWebConstants.FAQ_STATISTICS_URL, null)
                .bindActivity(activity)
                .jsonObjectParam(faqStatisticsKnowledgeRequest)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }
}
