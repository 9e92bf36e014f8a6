package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.ContentRating;
import com.hihonor.parentcontrol.parentaar.data.SupportMinorsAppInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.ContentRatingDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AppContentRatingUtils {

    private static final Pattern bracketPattern = Pattern.compile("\\([^)]*\\)|（[^)]*）");

    public static String getRatingValue(String studentId, String parentId) {
        ContentRating contentRating = ContentRatingDbHelper.getInstance().queryContentRating(studentId, parentId);
        if (contentRating == null) {
            return "-1";
        } else {
            String flag = contentRating.getFlag();
            return flag == null ? "-1" : flag;
        }
    }

    public static boolean isValidFlag(String flag) {
        return "1".equals(flag) || "0".equals(flag);
    }

    public static void setRatingValue(String studentId, String parentId, String value) {
        ContentRating contentRating = ContentRatingDbHelper.getInstance().queryContentRating(studentId, parentId);
        if (contentRating != null) {
            contentRating.setFlag(value);
            ContentRatingDbHelper.getInstance().updateContentRating(contentRating);
        }
    }

    public static ArrayList<SupportMinorsAppInfo> getSupportMinors(
        String studentId, String parentId) {
        ArrayList<SupportMinorsAppInfo> arrayList = new ArrayList<>();
        List<AppInfoTable> List = AppInfoDbHelper.getInstance().getAppInfoList(studentId, parentId);
        if (List == null || List.isEmpty()) {
            Logger2.info(
                "AppContentRatingUtils", "getSupportMinors2 appInfolist null");
            return arrayList;
        }
        for (AppInfoTable appBO : List) {
            if (appBO.getIsSupportMinors() == 1) {
                SupportMinorsAppInfo supportMinorsAppInfo = new SupportMinorsAppInfo();
                supportMinorsAppInfo.setPackageName(appBO.getPackage());
                supportMinorsAppInfo.setIcon(BitmapUtils.decodeBitmap(appBO.getIcon()));
                String labelName = appBO.getPackageName();
                if (appBO.getStatus() == 0) {
                    labelName = bracketPattern.matcher(labelName).replaceAll("").trim();
                }
                supportMinorsAppInfo.setLabel(labelName);
                arrayList.add(supportMinorsAppInfo);
            }
        }
        Logger2.info(
            "AppContentRatingUtils", "getSupportMinors -> supportMinorsList size" + arrayList.size());
        return arrayList;
    }

    public static ArrayList<String> parseStringList(String appAuthState) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (appAuthState != null && appAuthState.length() > 2) {
            String AppAuthStateTemp = appAuthState.substring(1, appAuthState.length() - 1);

            String[] AppAuthStateTempList = AppAuthStateTemp.split(", ");

            for (String stateValue : AppAuthStateTempList) {
                if (!stateValue.trim().isEmpty()) {
                    arrayList.add(stateValue);
                }
            }
        }
        return arrayList;
    }

    public static boolean isRatingEnabled(String studentId, String parentId) {
        return isValidFlag(getRatingValue(studentId, parentId));
    }

    public static boolean hasNoSupportMinors(String studentId, String parentId) {
        return getSupportMinors(studentId, parentId).isEmpty();
    }

}
