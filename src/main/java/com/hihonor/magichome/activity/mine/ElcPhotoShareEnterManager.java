/*
 * Shows or hides the photo-share entry point by enabling or disabling the
 * SharePictureEnterActivity component in the package manager. A lazily created singleton reads the
 * last stored state from MMKV and the remote config key "isShowShareEnter" when it is built. If
 * that key is missing or the app version is out of range, it tries to disable the component and
 * marks the entry hidden, after which the public enable and disable calls do nothing. The
 * component change is posted to the main thread, and only after it succeeds are the in-memory
 * state and the MMKV value updated together.
 */
package com.hihonor.magichome.activity.mine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.api.bean.base.BaseVersionControlBean;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class ElcPhotoShareEnterManager {
    public final String tag = ElcPhotoShareEnterManager.class.getSimpleName();

    public final String enabledValue = "1";

    public final String disabledValue = "0";

    public volatile static ElcPhotoShareEnterManager instance;

    /**
     * Cached copy of the stored value: "1" means enabled and "0" means disabled. Any other value,
     * such as an unset default, matches neither, so both enable and disable go ahead.
     */
    public String enableState;

    /**
     * Starts true, but init always overwrites it. Once it is false, enableShareEnter and
     * disableShareEnter return at once.
     */
    public boolean isShowShareEnter = true;

    public final Context context;

    public Handler mainHandler;

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static ElcPhotoShareEnterManager getInstance() {
        if (instance == null) {
            synchronized (ElcPhotoShareEnterManager.class) {
                if (instance == null) {
                    instance = new ElcPhotoShareEnterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Because init runs here, the first getInstance call reads MMKV and the config on the caller's
     * thread.
     */
    public ElcPhotoShareEnterManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        context = HonorApplication.getContext();
        init();
    }

    /**
     * Disable is refused while the entry is hidden or while any device of type "14Q" is listed;
     * tempEnableState is used only for logging.
     */
    public void disableShareEnter() {
        String tempEnableState = enableState;
        LogUtil.info(tag, "disableShareEnter start isEnable:" + tempEnableState + "--isShowShareEnter:" + isShowShareEnter);
        if (!isShowShareEnter) {
            return;
        }
        // keep the entry while a device of type 14Q is still present
        boolean isFindElcPhoto = false;
        // A null or empty device list counts as no match, so disabling goes ahead; null entries
        // are skipped.
        List<DeviceInfo> list = HomeRepository.getInstance(context).getAllDevices();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                DeviceInfo device = list.get(i);
                if (device == null) {
                    continue;
                }
                if (TextUtils.equals("14Q", device.getDevType())) {
                    isFindElcPhoto = true;
                    break;
                }
            }
        }
        LogUtil.info(tag, "disableShareEnter isFindPhoto:" + isFindElcPhoto);
        if (isFindElcPhoto) {
            return;
        } else {
            disableShareEnterInner();
        }
    }

    /**
     * Has no isShowShareEnter check, so init can reach it before that flag is set. It does nothing
     * while a SharePictureEnterActivity is on the activity stack, or when the cached state is
     * already "0".
     */
    public final void disableShareEnterInner() {
        Activity activity = ActivityStackManager.getInstance().getActivityByName(SharePictureEnterActivity.class.getName());
        LogUtil.info(tag, "disableShareEnterInner start activity:" + activity);
        if (activity != null) {
            return;
        }
        String tempEnableState = enableState;
        LogUtil.info(tag, "disableShareEnterInner isEnable:" + tempEnableState);
        if (TextUtils.equals(disabledValue, tempEnableState)) {
            return;
        }
        // The state check above runs now, but the component change runs later on the main looper.
        mainHandler.post(() -> disableComponent());
    }

    /**
     * Skipped when hidden or already "1"; an unset state counts as not enabled, so the enable is
     * posted.
     */
    public void enableShareEnter() {
        String tempEnableState = enableState;
        LogUtil.info(tag, "enableShareEnter start isEnable:" + tempEnableState + "--isShowShareEnter:" + isShowShareEnter);
        if (!isShowShareEnter) {
            return;
        }
        if (TextUtils.equals(enabledValue, tempEnableState)) {
            return;
        }
        mainHandler.post(() -> enableComponent());
    }

    public final void init() {
        LogUtil.info(tag, "init start");
        // The stored state is read first so that the "0" check in disableShareEnterInner, called
        // below, sees the persisted value.
        enableState = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_PHOTO_SHARE_ENTER.getPrefKey(),
                PrefType.PREF_PHOTO_SHARE_ENTER.getDefaultStringValue());
        String value = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("isShowShareEnter");
        if (!TextUtils.isEmpty(value)) {
            // The config value is parsed as a version-control bean, and isVersionInRange decides
            // visibility. For example, an out-of-range version posts a disable and sets the flag
            // to false.
            BaseVersionControlBean baseVersionControlBean = GsonUtil.fromJson(value, BaseVersionControlBean.class);
            boolean isShow = ConfigInfoApiManager.getInstance().getConfigContentApi().isVersionInRange(baseVersionControlBean);
            if (!isShow) {
                disableShareEnterInner();
            }
            isShowShareEnter = isShow;
            LogUtil.info(tag, "init has isShowShareEnter isShow:" + isShow);
        } else {
            // A missing or empty config value is treated like an out-of-range version: disable if
            // not already "0", and hide.
            disableShareEnterInner();
            isShowShareEnter = false;
            LogUtil.info(tag, "init has isShowShareEnter has not value");
        }
    }

    /**
     * DONT_KILL_APP stops the app process from being killed. enableState and MMKV are written only
     * after setComponentEnabledSetting returns; any Throwable is logged and leaves both unchanged.
     */
    public final void disableComponent() {
        String tempEnableState = enableState;
        boolean tempIsShowShareEnter = isShowShareEnter;
        try {
            LogUtil.info(tag, "disableShareEnterInner fromAction start:" + tempEnableState + "--isShowShareEnter:" + tempIsShowShareEnter);
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SharePictureEnterActivity.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            enableState = disabledValue;
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_PHOTO_SHARE_ENTER.getPrefKey(), disabledValue);
            LogUtil.info(tag, "disableShareEnterInner isEnable success:" + disabledValue + "--isShowShareEnter:" + tempIsShowShareEnter);
        } catch (Throwable e) {
            LogUtil.error(tag, "disableShareEnterInner Failed: " + e.getMessage());
        }
    }

    /**
     * Mirror of disableComponent: the state becomes "1" only when the package manager call does
     * not throw.
     */
    public final void enableComponent() {
        String tempEnableState = enableState;
        boolean tempIsShowShareEnter = isShowShareEnter;
        try {
            LogUtil.info(tag, "enableShareEnter fromAction start:" + tempEnableState + "--isShowShareEnter:" + tempIsShowShareEnter);
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SharePictureEnterActivity.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            enableState = enabledValue;
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(PrefType.PREF_PHOTO_SHARE_ENTER.getPrefKey(), enabledValue);
            LogUtil.info(tag, "enableShareEnter isEnable success:" + enabledValue + "--isShowShareEnter:" + tempIsShowShareEnter);
        } catch (Throwable e) {
            LogUtil.error(tag, "enableShareEnter Failed: " + e.getMessage());
        }
    }
}
