/*
 * Gathers nine feedback strings into one FaqFeedbackParams object. It returns a network-only
 * request that posts that object as JSON to the base URL plus the feedback path.
 */
package com.hihonor.phoneservice.faq.common.webapi.webmanager;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqBaseWebApi;
import com.hihonor.phoneservice.faq.base.network.FaqRequest;
import com.hihonor.phoneservice.faq.base.util.FaqUtil;
import com.hihonor.phoneservice.faq.common.webapi.request.FaqFeedbackParams;

/**
 * 意见反馈api
 *
 */

public class FaqFeedbackApi extends FaqBaseWebApi {
    /**
     * 意见反馈接口
     *
     * @param prs0              反馈原因
     * @param app0Device1       机型
     * @param app0OsVersion2    fw版本
     * @param app0LangRegion3   国家code
     * @param app0AppVersion4   app版本
     * @param app1remark5       详情
     * @param sn6               设备编码
     * @param email7  邮箱
     * @param crashFileUrl8    崩溃日志路径
     */
    public FaqRequest callService(Activity activity,
                                  String prs0,
                                  String app0Device1,
                                  String app0OsVersion2,
                                  String app0LangRegion3,
                                  String app0AppVersion4,
                                  String app1remark5,
                                  String sn6,
                                  String email7,
                                  String crashFileUrl8) {
        // Arguments go to the FaqFeedbackParams constructor in the order they arrive. Because all
        // nine are Strings, swapping two of them at a call site still compiles but mislabels the
        // data.
        FaqFeedbackParams faqFeedbackParams = new FaqFeedbackParams(prs0,
                app0Device1,
                app0OsVersion2,
                app0LangRegion3,
                app0AppVersion4,
                app1remark5,
                sn6,
                email7,crashFileUrl8);
        // Void.class is passed as the response type, where the evaluate and statistics APIs pass
        // null and the others pass a response class. cacheMode and jsonObjectParam are then
        // chained on the returned FaqRequest.
        return request(FaqUtil.getBaseUrl() + FaqWebConstants.FEED_BACK_URL,
                Void.class)
                .cacheMode(FaqRequest.CacheMode.NETWORK_ONLY)
                .jsonObjectParam(faqFeedbackParams);
    }
}
