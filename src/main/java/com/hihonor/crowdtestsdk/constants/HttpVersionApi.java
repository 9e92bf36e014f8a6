/*
 * Builds service endpoint URLs by appending fixed paths to the operating base URL from
 * HttpCommonApi.
 */
package com.hihonor.crowdtestsdk.constants;

import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;

public class HttpVersionApi {
    /**
     * Joined once, when the class is initialized, unlike updateAgreementInfo, which reads the base
     * URL on each call.
     */
    public static final String sdkBatchReportProductInfo = HttpCommonApi.getBetaClubUrlOperating()
            + "/services/betaApk/reporting/sdkBatchReportProductInfo";

    /**
     * 同意协议接口地址
     *
     * @return url
     */
    public static String updateAgreementInfo() {
        return HttpCommonApi.getBetaClubUrlOperating() + "/services/betaApk/agreement/agree";
    }

}
