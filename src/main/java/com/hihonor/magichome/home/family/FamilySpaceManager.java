/*
 * Static helpers for the family space page. They check whether the parent helper app is installed
 * and whether it is a system app, read the cached helper list and the last chosen family from
 * preferences, and show the update prompt. They also count a member's risk messages by type. The
 * counts come from ParentHelperManager's query of a card list and are returned as an ordered map
 * with three fixed keys. When there is nothing to count, emptyRiskCounts supplies the same three
 * keys at zero, so callers always get all three.
 */
package com.hihonor.magichome.home.family;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.R;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperPushMsgItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FamilySpaceManager {
    private static final String TAG = "FamilySpaceManager";

    /**
     * 亲情助手（家长端）的包名，也是其数据提供者的前缀
     */
    public static final String PARENT_HELPER_PACKAGE = "com.hihonor.parentcontrol.parent";

    /**
     * The helper's data for the family shown, kept for the card pages it opens.
     */
    private static ParentHelperItemBean currentHelperData;

    /**
     * 亲情助手（家长端）是否已安装
     */
    public static boolean isParentHelperInstalled() {
        return AppUtil.isPackageInstalled(PARENT_HELPER_PACKAGE);
    }

    /**
     * 已安装的亲情助手是否为系统内置版本
     */
    public static boolean isInnerApp(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PARENT_HELPER_PACKAGE, 0);
            // Only the FLAG_SYSTEM bit of the flags field is tested; other flags set alongside it
            // don't change the result.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is not installed counts as not built in, so callers need not check
            // isParentHelperInstalled first.
            return false;
        }
    }

    /**
     * The helper data that the family space page cached (JSON under PREF_HOME_FAMILY_SPACE_DATA).
     */
    public static ArrayList<ParentHelperItemBean> getCachedHelperData(Context context) {
        String json = PrefManager.getString(context, PrefType.PREF_HOME_FAMILY_SPACE_DATA);
        // Parsing is skipped for an empty or absent preference, and a null parse result is handled
        // on the next line.
        ArrayList<ParentHelperItemBean> list = TextUtils.isEmpty(json) ? null
                : GsonUtil.fromJson(json, new TypeToken<ArrayList<ParentHelperItemBean>>() { }.getType());
        // Never returns null: a missing cache or a null parse gives a new empty list, so callers
        // can iterate the result directly.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Position of the family last chosen (PREF_HOME_FAMILY_MEMBER_FLAG holds its id); 0 when it is gone.
     */
    public static int getCurrentMemberPosition(Context context, List<FamilyBean> families) {
        String familyId = PrefManager.getString(context, PrefType.PREF_HOME_FAMILY_MEMBER_FLAG);
        // Linear scan by family id. With families [A, B, C] and stored id B, the result is 1. An
        // unset id or no match falls through to 0, so callers must still guard an empty list
        // before indexing with it.
        for (int i = 0; i < families.size(); i++) {
            if (TextUtils.equals(families.get(i).getFamilyId(), familyId)) {
                return i;
            }
        }
        return 0;
    }

    public static void setCurrentHelperData(Context context, ParentHelperItemBean helperData) {
        // The context is ignored; only the static field is set, and that field is shared by every
        // caller in the process.
        currentHelperData = helperData;
    }

    /**
     * Tells that the helper must be updated to recover the family's data; confirm goes on.
     */
    public static void showUpdateTipDialog(Context context, ConfirmListener confirmListener) {
        DialogUtil.showDialog(context, confirmListener, null, context.getString(R.string.home_family_download_plugin_title),
                context.getString(R.string.home_family_update_tip), context.getString(R.string.cancel),
                context.getString(R.string.update_now));
    }

    public static LinkedHashMap<String, Integer> emptyRiskCounts() {
        // Keys go in a fixed order, so iterating gives the app, message and call counts in that
        // order. countRiskItems builds its result with the same keys in the same order.
        LinkedHashMap<String, Integer> mapRaksInfo = new LinkedHashMap();
        mapRaksInfo.put("riskyAppNum", 0);
        mapRaksInfo.put("riskyMsgNum", 0);
        mapRaksInfo.put("riskyCallNum", 0);
        return mapRaksInfo;
    }

    public static LinkedHashMap<String, Integer> countRiskItems(Context context, String cardList) {
        // A null card list skips the query entirely and yields all-zero counts.
        if (cardList == null) {
            LogUtil.logInfo(TAG, "addFraudInfo data.getCardList is null");
            return emptyRiskCounts();
        }
        //查询家庭成员的风险项
        ArrayList<ParentHelperPushMsgItemBean> fraudInfoList = ParentHelperManager.getInstance(context).queryFraudInfo(cardList);
        int riskyAppNum = 0;
        int riskyMsgNum = 0;
        int riskyCallNum = 0;
        // A null or empty query result also yields the three zero counts rather than an empty map.
        if (ListUtil.isEmpty(fraudInfoList)) {
            LogUtil.logInfo(TAG, "addFraudInfo fraudInfoList is null");
            return emptyRiskCounts();
        }
        for (ParentHelperPushMsgItemBean fraudInfo : fraudInfoList) {
            // 只统计风险提示消息
            if (!TextUtils.equals(fraudInfo.getMessageCommand(), "1004")) {
                continue;
            }
            // Type "1" counts an app, "2" a message and "3" a call; any other type is ignored. For
            // example, four 1004 items with types 1, 3, 3 and 9 give app 1, message 0 and call 2.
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
