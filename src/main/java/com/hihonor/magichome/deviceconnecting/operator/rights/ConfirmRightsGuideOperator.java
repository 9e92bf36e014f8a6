/*
 * Reads code, configDesc and configPathList from the reply with org.json and builds a
 * GetConfigInfoResultBean from the description and at most three non-empty paths. It then notifies
 * the caller and reports the success or failure event on the channel chosen by the confirm phase.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import android.text.TextUtils;

import com.hihonor.magichome.deviceconnecting.operator.bean.GetConfigInfoResultBean;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.GetRightsGuideParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指南
 */

public class ConfirmRightsGuideOperator extends BConfirmRightsOperator<GetConfigInfoResultBean> {

    public ConfirmRightsGuideOperator(GetRightsGuideParam params) {
        super(params);
    }

    @Override
    public void onConfigResult(int requestType, String data) {
        JSONArray configPathListJson = null;
        // Stays -1 when the reply does not parse, which sends it down the failure branch.
        int code = -1;
        String desc = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt gives 0 when the key is missing, so a parsable reply without a code is
            // treated as success. optString gives an empty desc for a missing configDesc, and
            // optJSONArray gives null for a missing or non-array list.
            code = jsonObject.optInt("code");
            desc = jsonObject.optString("configDesc");
            configPathListJson = jsonObject.optJSONArray("configPathList");
        } catch (JSONException e) {
            LogUtil.logErrorWithThrowable(logTag, "dealConfirmRightsResult JSONObject exception ", e);
        }
        LogUtil.logInfo(logTag, "dealConfirmRightsResult code:" + code + ",configDesc:" + desc);
        if (code == 0) {
            List<String> configPathList = parseUrlList(configPathListJson);
            GetConfigInfoResultBean resultBean = new GetConfigInfoResultBean(desc, configPathList);
            notifySuccess(resultBean);
            if (isConfirmPhaseTwo()) {
                reportRightsHA(1, new DefaultConfigReportCallback(mParam));
            } else {
                reportPreviousRights("previous_rights_suc", new DefaultReportCallback(mParam
                    , String.valueOf(code)));
            }
        } else {
            notifyDefaultFail();
            if (isConfirmPhaseTwo()) {
                reportRightsHA(2, new ConfigReportFailCallback(mParam
                    , String.valueOf(code)));
            } else {
                reportPreviousRights("previous_rights_fail", new DefaultReportCallback(mParam
                    , String.valueOf(code)));
            }
        }
    }

    public final List<String> parseUrlList(JSONArray jsonArray) {

        // A missing list becomes an empty list, so the result bean never receives null from here.
        if (jsonArray == null) {
            return new ArrayList<>();
        }

        List<String> urlList = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = jsonArray.optString(i);
                // Empty entries are dropped before the cap is applied, so the cap counts only the
                // entries that are kept.
                if (!TextUtils.isEmpty(url)) {
                    urlList.add(url);
                    LogUtil.logDebug(logTag, "jsonArrayToList url= " + SecurityUtil.maskContact(url));
                }
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(logTag, "jsonArrayToList exception ", e);
        }

        // 只保留前3个
        List<String> des = urlList;
        // Keeps the first three entries in reply order, so ["a", "", "b", "c", "d"] becomes ["a",
        // "b", "c"]. The sublist is copied into a new ArrayList rather than returned as a view.
        if (urlList.size() > 3) {
            des = new ArrayList<String>(urlList.subList(0, 3));
        }
        return des;
    }

    @Override
    public void onConfigFail(int requestType, String errorCode, String errorMessage) {
        // Only notifies; the base reports the failure event.
        notifyFail(errorCode, errorMessage);
    }

}
