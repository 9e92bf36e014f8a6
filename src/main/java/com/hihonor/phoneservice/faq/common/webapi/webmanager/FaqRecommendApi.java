/*
 * Builds the recommendation request. The FaqRecommendKnowledgeRequest is posted as JSON to the
 * base URL plus the recommend path, and the reply is typed as FaqRecommendKnowledge.
 */
package com.hihonor.phoneservice.faq.common.webapi.webmanager;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqBaseWebApi;
import com.hihonor.phoneservice.faq.base.network.FaqRequest;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;
import com.hihonor.phoneservice.faq.common.webapi.request.FaqRecommendKnowledgeRequest;
import com.hihonor.phoneservice.faq.common.webapi.response.FaqRecommendKnowledge;

public class FaqRecommendApi extends FaqBaseWebApi {
    public static final String TAG = "FAQApi";

    /**
     * FaqRecommendKnowledge
     */
    public FaqRequest<FaqRecommendKnowledge> getFAQRecommendKnowledge(FaqRecommendKnowledgeRequest faqRequest, Activity activity) {
        // The request is bound to the given Activity and is network-only. The generic type of the
        // returned FaqRequest comes from the class passed as the second argument.
        return request(FaqUtil.getBaseUrl() + FaqWebConstants.FAQ_RECOMMEND_URL, FaqRecommendKnowledge.class)
                .bindActivity(activity)
                .jsonObjectParam(faqRequest)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY);
    }


}
