/*
 * Counts how many times each logged-in user has opened the home page on the current day. The
 * counts are kept as one JSON record in an MMKV store under the home-visits preference key.
 * recordVisit loads that record, either starts a fresh one for today or raises the current user's
 * count, and writes it back, while getTodayVisitCount only reads it. Only one date is ever stored,
 * so the first visit on a new day drops every earlier user's counts. Both entry points return
 * early when no user id is available.
 */
package com.hihonor.magichome.home.homepage.visits;

import android.text.TextUtils;

import com.hihonor.magichome.home.homepage.visits.bean.HomeVisitsBean;
import com.hihonor.magichome.home.scoreguide.util.DateUtils;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeVisitsUtil {
    private static final String TAG = HomeVisitsUtil.class.getSimpleName();

    /**
     * Builds a one-day record with a single entry for userId at a count of 1. recordVisit uses it
     * when the stored record is missing or belongs to another date.
     */
    public static HomeVisitsBean buildVisitsRecord(String date, String userId) {
        HomeVisitsBean homeVisitsBean = new HomeVisitsBean();
        homeVisitsBean.setDate(date);

        HomeVisitsBean.UserVisitBean userVisitBean = new HomeVisitsBean.UserVisitBean();
        userVisitBean.setUserId(userId);
        userVisitBean.setVisitCount(1);

        List<HomeVisitsBean.UserVisitBean> userVisitBeans = new ArrayList<>();
        userVisitBeans.add(userVisitBean);
        homeVisitsBean.setUserVisits(userVisitBeans);

        return homeVisitsBean;
    }

    /**
     * Returns 0 when nobody is logged in, when the stored date is not today, or when the user has
     * no entry. Otherwise it returns the first matching entry's count, and the stored record is
     * never written here.
     */
    public static int getTodayVisitCount() {
        String userId = LoginManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }

        String todayDate = DateUtils.getTodayDate();
        HomeVisitsBean homeVisitsBean = loadVisitsRecord();
        if (homeVisitsBean != null && TextUtils.equals(todayDate, homeVisitsBean.getDate())) {
            List<HomeVisitsBean.UserVisitBean> userVisits = homeVisitsBean.getUserVisits();
            if (userVisits != null) {
                for (HomeVisitsBean.UserVisitBean userVisitBean : userVisits) {
                    if (TextUtils.equals(userId, userVisitBean.getUserId())) {
                        return userVisitBean.getVisitCount();
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Reads the stored string with an empty default. For an empty value it returns a new bean
     * whose date is null, which both callers treat as not today, so the empty case never reaches
     * the parser.
     */
    public static HomeVisitsBean loadVisitsRecord() {
        HomeVisitsBean homeVisitsBean = new HomeVisitsBean();
        String userStr = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getString(PrefType.PREF_HOME_VISITS_RECORD.getPrefKey(), "");
        LogUtil.logDebug(TAG, "loadVisitsRecord " + userStr);

        if (!TextUtils.isEmpty(userStr)) {
            homeVisitsBean = GsonUtil.fromJson5(userStr, HomeVisitsBean.class);
        }
        return homeVisitsBean;
    }

    /**
     * 保存访问记录
     */
    public static void saveVisitsRecord(HomeVisitsBean homeVisitsBean) {
        String str = GsonUtil.toJson5(homeVisitsBean);
        LogUtil.logDebug(TAG, "saveVisitsRecord " + str);
        // Writes to the same file and key that loadVisitsRecord reads, so each save replaces the
        // whole stored record.
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putString(PrefType.PREF_HOME_VISITS_RECORD.getPrefKey(), str);
    }

    public static void recordVisit() {
        String userId = LoginManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        String todayDate = DateUtils.getTodayDate();
        HomeVisitsBean homeVisitsBean = loadVisitsRecord();

        // Example: the stored date is yesterday, so the record is replaced by one holding only
        // this user at count 1. On the same date the existing list is searched instead, and a
        // count of 2 becomes 3.
        if (homeVisitsBean == null || !TextUtils.equals(todayDate, homeVisitsBean.getDate())) {
            // 重新构建今日访问记录
            homeVisitsBean = buildVisitsRecord(todayDate, userId);
        } else {
            boolean isRecord = false;
            List<HomeVisitsBean.UserVisitBean> userVisits = homeVisitsBean.getUserVisits();
            for (HomeVisitsBean.UserVisitBean userVisitBean : userVisits) {
                if (TextUtils.equals(userId, userVisitBean.getUserId())) {
                    // 访问次数+1
                    userVisitBean.setVisitCount(userVisitBean.getVisitCount() + 1);
                    isRecord = true;
                    break;
                }
            }
            // Reached when today's record exists but only other users have visited so far; they
            // keep their counts.
            if (!isRecord) {
                // 增加当前用户访问记录
                HomeVisitsBean.UserVisitBean userVisitBean = new HomeVisitsBean.UserVisitBean();
                userVisitBean.setUserId(userId);
                userVisitBean.setVisitCount(1);
                userVisits.add(userVisitBean);
            }
        }

        // 保存记录
        saveVisitsRecord(homeVisitsBean);
    }
}
