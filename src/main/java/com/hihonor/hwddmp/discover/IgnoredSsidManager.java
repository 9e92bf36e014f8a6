/*
 * Keeps two in-memory sets of SSIDs and writes every change to SharedPreferences: an ignore list
 * under "ssidName", and a long-connection list under "shelfLongConSsidName" whose entries survive
 * a general clear. Both sets are loaded from storage by merging. They can be grown one SSID at a
 * time, replaced together from a given set, or cleared. A clear either drops every ignored SSID
 * not also in the long-connection set, or removes one device's SSID from both sets. Entries are
 * stored wrapped in double quotes. Most mutators are synchronized on the enum instance.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;

import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public enum IgnoredSsidManager {
    INSTANCE;

    static final String TAG = "IgnoredSsidManager";

    // ssid黑名单列表, ssid需加上双引号""xx""
    private Set<String> mIgnoredSsidList = new ArraySet<>();

    /**
     * Long-connection SSIDs. clearIgnoredSsidList keeps any ignored SSID that is also listed here,
     * and updateIgnoredSsidListMemoryAndSp compares only against this set to decide whether
     * anything changed.
     */
    private Set<String> mLongConIgnoredSsidList = new ArraySet<>();

    public static IgnoredSsidManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清除现有的黑名单列表
     *
     * @param context 当前context
     */
    public synchronized void clearIgnoredSsidList(Context context) {
        LogUtil.i(TAG, "clearIgnoredSsidList");
        // iterate over a copy, entries are removed from the set inside the loop
        new ArrayList<>(mIgnoredSsidList).forEach(
                ssid -> {
                    // Only SSIDs absent from the long-connection set are removed; e.g. ignored
                    // {"A","B"} with long-connection {"B"} leaves the ignore list as {"B"}.
                    if (!mLongConIgnoredSsidList.contains(ssid)) {
                        mIgnoredSsidList.removeIf(s -> s.equals(ssid));
                        LogUtil.i(
                                TAG,
                                "clearIgnoredSsidList ssid:"
                                        + CommonUtils.convertAnonymousStr(ssid)
                                        + ",IgnoredSsidList:"
                                        + CommonUtils.convertAnonymousListToStr(mIgnoredSsidList));
                    }
                });
        // The remaining set is written even when nothing was removed, so storage matches memory
        // after every call.
        SharedPrefUtils.saveListDataToSp(
                context, "ssidName", mIgnoredSsidList);
    }

    public synchronized void clearIgnoredSsidListByDevId(Context context, String cloudDeviceId) {
        LogUtil.i(
                TAG,
                "clearIgnored devId:"
                        + CommonUtils.convertAnonymousStr(cloudDeviceId)
                        + ",IgnoredSsidList:"
                        + CommonUtils.convertAnonymousListToStr(mIgnoredSsidList));
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e(TAG, "cloud device Id is null");
            return;
        }
        com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(cloudDeviceId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "deviceInfo is null");
            return;
        }
        // Stored entries carry surrounding double quotes, so the raw SSID is wrapped before
        // matching; a device SSID abc becomes the key "abc" with quotes. A null SSID becomes the
        // text null in quotes.
        String ssid = "\"" + deviceInfo.getSsid() + "\"";
        // Both sets are changed and persisted only when the SSID was in the ignore list; an SSID
        // held solely in the long-connection set is left as is.
        if (mIgnoredSsidList.removeIf(s -> s.equals(ssid))) {
            mLongConIgnoredSsidList.remove(ssid);
            LogUtil.i(
                    TAG,
                    "clearIgnoredSsidListByDevId :"
                            + CommonUtils.convertAnonymousListToStr(mIgnoredSsidList)
                            + ",mLongConIgnoredSsidList:"
                            + CommonUtils.convertAnonymousListToStr(mLongConIgnoredSsidList));
            SharedPrefUtils.saveListDataToSp(
                    context, "ssidName", mIgnoredSsidList);
            SharedPrefUtils.saveListDataToSp(
                    context,
                    "shelfLongConSsidName",
                    mLongConIgnoredSsidList);
        }
    }

    /**
     * 获取黑名单列表
     *
     * @return 黑名单ssid列表, ssid需加上双引号""xx""
     */
    public synchronized Set<String> getIgnoredSsidList() {
        LogUtil.i(
                TAG,
                "getIgnoredSsidList: "
                        + CommonUtils.convertAnonymousListToStr(mIgnoredSsidList)
                        + ",mLongConIgnoredSsidList: "
                        + CommonUtils.convertAnonymousListToStr(mLongConIgnoredSsidList));
        // Returns the internal set itself, so callers see later changes, and any change a caller
        // makes alters this manager's state without being persisted.
        return mIgnoredSsidList;
    }

    public List<String> getShelfIgnoredSsidList() {
        LogUtil.d(
                TAG,
                "getShelfIgnoredSsidList: "
                        + CommonUtils.convertAnonymousListToStr(mLongConIgnoredSsidList));
        // Returns a List copy, so callers cannot change the long-connection set through it.
        return new ArrayList<>(mLongConIgnoredSsidList);
    }

    /**
     * 设置黑名单列表
     *
     * @param ssid 需要忽略的ssid,
     */
    public synchronized void setIgnoredSsid(Context context, String ssid) {
        // The caller supplies the quoted form; adding an SSID already present changes nothing, but
        // the set is still written out.
        mIgnoredSsidList.add(ssid);
        SharedPrefUtils.saveListDataToSp(
                context, "ssidName", mIgnoredSsidList);
        LogUtil.i(
                TAG,
                "mIgnoredSsidList: " + CommonUtils.convertAnonymousListToStr(mIgnoredSsidList));
    }

    public synchronized void setShelfIgnoredSsidList(Context context, String ssid) {
        // Adds only to the long-connection set; the SSID is not added to the ignore list here.
        mLongConIgnoredSsidList.add(ssid);
        SharedPrefUtils.saveListDataToSp(
                context, "shelfLongConSsidName", mLongConIgnoredSsidList);
        LogUtil.d(
                TAG,
                "setShelfIgnoredSsidList: "
                        + CommonUtils.convertAnonymousListToStr(mLongConIgnoredSsidList));
    }

    public synchronized void updateIgnoredSsidListMemoryAndSp(
            Context context, Set<String> ssidSet) {
        LogUtil.i(
                TAG,
                "updateIgnoredSsidListMemoryAndSp："
                        + CommonUtils.convertAnonymousListToStr(ssidSet)
                        + ",mLongConIgnoredSsidList:"
                        + CommonUtils.convertAnonymousListToStr(mLongConIgnoredSsidList));
        // Only the long-connection set is compared; if it already equals ssidSet nothing is
        // written, even when the ignore list differs.
        if (ssidSet.equals(mLongConIgnoredSsidList)) {
            return;
        }
        // Both sets are replaced with the same contents, so entries that were only in the ignore
        // list are dropped; e.g. ignored {"A","B"}, long-connection {"B"}, input {"C"} leaves both
        // as {"C"}.
        mLongConIgnoredSsidList.clear();
        mLongConIgnoredSsidList.addAll(ssidSet);
        mIgnoredSsidList.clear();
        mIgnoredSsidList.addAll(ssidSet);
        SharedPrefUtils.saveListDataToSp(
                context, "ssidName", mIgnoredSsidList);
        SharedPrefUtils.saveListDataToSp(
                context, "shelfLongConSsidName", mLongConIgnoredSsidList);
    }

    public void updateIgnoredSsidListUseSp(Context context) {
        Set<String> ignoredSet = SharedPrefUtils.getStringList(
                context, "ssidName");
        Set<String> longConIgnoredSet = SharedPrefUtils.getStringList(
                context, "shelfLongConSsidName");
        // Merges stored entries into memory rather than replacing them, so SSIDs added before this
        // call are kept; nothing is written back.
        mIgnoredSsidList.addAll(ignoredSet);
        mLongConIgnoredSsidList.addAll(longConIgnoredSet);
        LogUtil.i(
                TAG,
                "updateIgnoredSsidListUseSp:"
                        + ",IgnoredSsidList:"
                        + CommonUtils.convertAnonymousListToStr(mIgnoredSsidList)
                        + ",mLongConIgnoredSsidList: "
                        + CommonUtils.convertAnonymousListToStr(mLongConIgnoredSsidList));
    }
}
