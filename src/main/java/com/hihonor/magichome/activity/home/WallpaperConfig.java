/*
 * Keeps the current home ID in a process-wide BehaviorSubject, seeds it from preferences in init,
 * and writes each later emission back to secure preferences through the subscription made there.
 * Readers take the latest value through getCurrentHomeId or subscribe to getHomeIdSubject.
 * setCurrentHomeId and restoreData push changes and skip duplicates, while reload re-emits the
 * current value. Null IDs are turned into empty strings before being emitted in reload and
 * setCurrentHomeId.
 */
package com.hihonor.magichome.activity.home;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * 当前家庭ID的缓存与持久化。
 */
public class WallpaperConfig {
    private static final String TAG = WallpaperConfig.class.getSimpleName();

    /**
     * Replays its latest value to each new subscriber; getValue returns null until something has
     * been emitted.
     */
    public static final BehaviorSubject<String> homeIdSubject = BehaviorSubject.create();


    public static synchronized String getCurrentHomeId() {
        return homeIdSubject.getValue();
    }

    /**
     * 获取当前家庭ID的Subject
     */
    public static BehaviorSubject<String> getHomeIdSubject() {
        return homeIdSubject;
    }

    /**
     * 初始化
     */
    public static void init(Context mContext) {
        LogUtil.logInfo(TAG, "init: ");
        // Seeds from storage only when no non-empty value is held, so an ID already set in memory
        // is kept.
        if (TextUtils.isEmpty(getHomeIdSubject().getValue())) {
            getHomeIdSubject().onNext(PrefManager.getStringPref(mContext, PrefType.PREF_CURRENT_HOMEID));
        }
        // The subscriber receives the current value at once and then every later one, so each
        // change is persisted.
        getHomeIdSubject().subscribe(item -> saveHomeId(mContext, item));
    }

    public static void saveHomeId(Context context, String item) throws Throwable {
        PrefManager.putSecureStringPref(context, PrefType.PREF_CURRENT_HOMEID, item);
    }

    public static synchronized void reload() {
        LogUtil.logInfo(TAG, "reload: ");
        String value = getHomeIdSubject().getValue();
        LogUtil.logInfoFormatted(TAG, true, "reload: value {}", SecurityUtil.maskContact(value));
        // Re-emits even an unchanged value, so subscribers, including persistence, run again;
        // there is no duplicate check here.
        if (value == null) {
            value = "";
        }
        getHomeIdSubject().onNext(value);
    }

    public static void restoreData(String homeid) {
        LogUtil.logInfo(TAG, "restoreData: " + SecurityUtil.maskContact(homeid));
        setCurrentHomeId(homeid);
    }

    public static synchronized void setCurrentHomeId(String homeid) {
        LogUtil.logInfo(TAG, "setCurrentHomeId:" + SecurityUtil.maskContact(homeid));
        // TextUtils.equals treats two nulls as equal, so passing null while nothing has been
        // emitted returns without emitting.
        if (TextUtils.equals(homeid, getHomeIdSubject().getValue())) {
            return;
        }
        if (homeid == null) {
            homeid = "";
        }
        getHomeIdSubject().onNext(homeid);
    }
}
