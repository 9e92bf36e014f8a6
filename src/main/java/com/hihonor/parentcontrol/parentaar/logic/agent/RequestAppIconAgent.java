/*
 * Fetches icon information for one app package from queryIcon.do, using a GetAppIconInfoPdu built
 * from the logged-in account. It returns the parsed response, or null for an empty package name or
 * an unparsable reply.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppIconInfoRspPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GetAppIconInfoPdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

/**
 * 拉取icon信息
 *
 */
public class RequestAppIconAgent {
    private static final String TAG = "RequestAppIconAgent";

    /**
     * requestAppIcon
     *
     * @param packageName packageName
     * @param traceId traceId
     * @return AppIconInfoRspPdu
     */
    public @Nullable AppIconInfoRspPdu requestAppIcon(String packageName, String traceId) {
        // A null or empty package name returns null before any network call.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        AppIconInfoRspPdu responsePdu;
        Logger2.info(TAG, " requestAppIcon :" + packageName);
        // Unlike the other agents here, there is no separate branch for a missing account;
        // getAccountInfo's result goes straight to initData.
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        GetAppIconInfoPdu locationPdu = new GetAppIconInfoPdu();

        locationPdu.initData(accountInfo);
        locationPdu.setTraceId(traceId);
        locationPdu.setPackageName(packageName);
        String jsonString = GsonUtil2.toJson(locationPdu);
        String httpsUrl = UrlConfig.getBaseUrl() + "queryIcon.do";
        String responseStr = HttpsUtils.openPostConnection(httpsUrl, jsonString, locationPdu.getHeader());
        responsePdu = GsonUtil2.gsonToBean(responseStr, AppIconInfoRspPdu.class);
        // The result code is only logged; any parsed PDU is returned, so callers must check the
        // code themselves.
        if (responsePdu != null) {
            Logger2.info(TAG, "requestAppIcon -> response traceId:" + responsePdu.getTraceId() + ",resultCode:"
                    + responsePdu.getResultCode());
        }
        return responsePdu;
    }
}
