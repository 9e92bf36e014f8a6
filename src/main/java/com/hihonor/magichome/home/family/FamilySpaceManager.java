package com.hihonor.magichome.home.family;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.home.family.bean.ParentHelperPushMsgItemBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FamilySpaceManager {
    private static final String TAG = "FamilySpaceManager";

    /**
     * Returns a new map on every call, with the same three keys in the same insertion order as
     * countRiskItems, so callers can read either result the same way.
     */
    public static LinkedHashMap<String, Integer> emptyRiskCounts() {
        LinkedHashMap<String, Integer> mapRaksInfo = new LinkedHashMap();
        mapRaksInfo.put("riskyAppNum", 0);
        mapRaksInfo.put("riskyMsgNum", 0);
        mapRaksInfo.put("riskyCallNum", 0);
        return mapRaksInfo;
    }

    /**
     * A null card list or an empty query result gives all-zero counts without further work. Only
     * items with message command "1004" and type "1", "2" or "3" are counted; any other type is
     * skipped.
     */
    public static LinkedHashMap<String, Integer> countRiskItems(Context context, String cardList) {
        if (cardList == null) {
            LogUtil.logInfo(TAG, "addFraudInfo data.getCardList is null");
            return emptyRiskCounts();
        }
        //查询家庭成员的风险项
        ArrayList<ParentHelperPushMsgItemBean> fraudInfoList = ParentHelperManager.getInstance(context).queryFraudInfo(cardList);
        int riskyAppNum = 0;
        int riskyMsgNum = 0;
        int riskyCallNum = 0;
        if (ListUtil.isEmpty(fraudInfoList)) {
            LogUtil.logInfo(TAG, "addFraudInfo fraudInfoList is null");
            return emptyRiskCounts();
        }
        // For example, items (1004, "1"), (1004, "3") and (another command, "1") give app 1, msg
        // 0, call 1.
        for (ParentHelperPushMsgItemBean fraudInfo : fraudInfoList) {
            // 只统计风险提示消息
            if (!TextUtils.equals(fraudInfo.getMessageCommand(), "1004")) {
                continue;
            }
            if (TextUtils.equals(fraudInfo.getType(), "1")) {
                riskyAppNum++;
            } else if (TextUtils.equals(fraudInfo.getType(), "2")) {
                riskyMsgNum++;
            } else if (TextUtils.equals(fraudInfo.getType(), "3")) {
                riskyCallNum++;
            }
        }
        LinkedHashMap<String, Integer> mapRaksInfo = new LinkedHashMap();
        mapRaksInfo.put("riskyAppNum", riskyAppNum);
        mapRaksInfo.put("riskyMsgNum", riskyMsgNum);
        mapRaksInfo.put("riskyCallNum", riskyCallNum);
        return mapRaksInfo;
    }
}
