/*
 * Reads and writes a per student-and-parent content rating status through RatingInfoDbHelper, and
 * builds the list of apps flagged as supporting minors from AppListDbHelper rows. A stored status
 * is valid when it is "1" or "0". getRatingValue returns "-1" when there is no record or no
 * status. isRatingEnabled counts either valid flag as enabled.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AppContentRatingUtils {

    /**
     * Matches one bracketed part, either ASCII "(...)" or a full-width bracket pair whose body has
     * no ASCII ')'; "Chess (Kids)" becomes "Chess" after replaceAll and trim.
     */
    private static final Pattern bracketPattern = Pattern.compile("\\([^)]*\\)|（[^)]*）");

    public static String getRatingValue(String studentId, String parentId) {
        RatingInfo contentRating = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, parentId);
        if (contentRating == null) {
            return "-1";
        } else {
            String flag = contentRating.getAppContentRelationStatus();
            return flag == null ? "-1" : flag;
        }
    }

    /**
     * Only the exact strings "1" and "0" pass; "-1", null or any other text fails.
     */
    public static boolean isValidFlag(String flag) {
        return "1".equals(flag) || "0".equals(flag);
    }

    /**
     * Only updates an existing record; when none is found the call does nothing, so no row is
     * created.
     */
    public static void setRatingValue(String studentId, String parentId, String value) {
        RatingInfo contentRating = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, parentId);
        if (contentRating != null) {
            contentRating.setAppContentRelationStatus(value);
            RatingInfoDbHelper.getInstance().insertOrUpdate(contentRating);
        }
    }

    public static ArrayList<AppInfo2> getSupportMinors(
        String studentId, String parentId) {
        // Never returns null: the list is empty when the query gives nothing or no row has the
        // support flag set to 1.
        ArrayList<AppInfo2> arrayList = new ArrayList<>();
        List<AppInfoTable> List = AppListDbHelper.getInstance().queryByStudentId(studentId, parentId);
        if (List == null || List.isEmpty()) {
            Logger2.info(
                "AppContentRatingUtils", "getSupportMinors2 appInfolist null");
            return arrayList;
        }
        for (AppInfoTable appBO : List) {
            if (appBO.getIsSupportMinors() == 1) {
                AppInfo2 supportMinorsAppInfo = new AppInfo2();
                supportMinorsAppInfo.setPackageName(appBO.getPackage());
                supportMinorsAppInfo.setIcon(BitmapUtils2.toBitmapDrawable(appBO.getIcon()));
                // The title is taken from getPackageName while the package comes from getPackage;
                // bracketed parts are stripped only when status is 0.
                String labelName = appBO.getPackageName();
                if (appBO.getStatus() == 0) {
                    labelName = bracketPattern.matcher(labelName).replaceAll("").trim();
                }
                supportMinorsAppInfo.setTitle(labelName);
                arrayList.add(supportMinorsAppInfo);
            }
        }
        Logger2.info(
            "AppContentRatingUtils", "getSupportMinors -> supportMinorsList size" + arrayList.size());
        return arrayList;
    }

    public static ArrayList<String> parseStringList(String appAuthState) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Drops the first and last characters, then splits on ", ": "[a, b]" gives ["a", "b"], and
        // "[]" or anything shorter gives an empty list. Blank pieces are skipped; kept pieces are
        // not trimmed.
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
        // True for both "0" and "1", so this tells whether a valid status is stored, not which
        // one.
        return isValidFlag(getRatingValue(studentId, parentId));
    }

    public static boolean hasNoSupportMinors(String studentId, String parentId) {
        return getSupportMinors(studentId, parentId).isEmpty();
    }

}
