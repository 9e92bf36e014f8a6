/*
 * Keeps the app's in-memory copy of a watch's settings and turns it into typed values for the rest
 * of the app. The copy is a list of entries, each with a URI key, a string value and a timestamp.
 * One lazily created instance starts from the JSON last cached in preferences, getSettings
 * replaces it from the server and caches it again, and every read goes through getSettingsBean,
 * which matches entries by URI and falls back to an empty entry. Writes through updateSettings
 * change the local list first, post the change, keep newer server entries on success and roll back
 * to a snapshot on failure. A separate map of message-notification flags is loaded and pushed
 * through WeChatRepository, and a confirmation dialog can post a popover request for one of the
 * six TYPE_WATCH_* kinds.
 */
package com.dorbebex.kidswatch.app.business.setting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.manage.alarmclock.AlarmClockBean;
import com.dorbebex.kidswatch.app.business.manage.alipay.AlipayForbidBean;
import com.dorbebex.kidswatch.app.business.manage.classforbid.ClassForbidItem;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchSchoolInfoBean;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchFrequentPlacesRep;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchHolidayAreaBean;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchSettingsBean;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchSosBean;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchWlanItemBean;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatPrefs;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every getter reads the one cached WatchSettingsBean synchronously. A result therefore reflects
 * the last server load, the last local write, or the preferences copy restored at construction,
 * whichever came last.
 */
@NBSInstrumented
public class WatchSettingsHelper {
    /**
     * singlelton instance
     */
    private static WatchSettingsHelper instance;

    private static final String WATCH_SETTING_URL = "serv://setting-service/v1/setting/device/reload";

    /**
     * Gateway route that getSettings posts with an empty parameter map; its response is taken as
     * the whole settings bean.
     */
    private static final String APP_SETTING_URL = "serv://setting-service/v1/setting/app/get";

    private static final String WATCH_SETTING_SYNC_URL = "serv://setting-service/v1/setting/device/sync";

    private static final String WATCH_SETTING_UPDATE_URL =
            "serv://setting-service/v1/setting/device/update";

    /**
     * Gateway route that reallyUpdateSettings posts; the callback reads the response's updated
     * entries list.
     */
    private static final String APP_SETTING_UPDATE_URL =
            "serv://setting-service/v1/setting/app/update";

    public static final String TAG = "WatchSettingsHelper";

    /**
     * Preferences key under which getSettings stores the serialized bean and from which the
     * constructor restores it.
     */
    public static final String WATCH_SETTINGS_BEAN = "WatchSettingsBean";

    /**
     * Key inside the message-settings map whose value getMessageSettingEnabled reports when that
     * value is an Integer.
     */
    public static final String MESSAGE_PHOTO_TAG = "photo";

    /**
     * Fallback for getVoiceInputTimeLimit when the stored value is missing, unparsable or not
     * positive.
     */
    private static final int DEFAULT_VOICE_INPUT_TIME_LIMIT = 15;

    /**
     * Fallback for getCallTimeLimit, written as 10 * 60, which is 600.
     */
    private static final int DEFAULT_CALL_TIME_LIMIT = 10 * 60;

    /**
     * Fallbacks for the three upper-limit getters, used whenever the stored limit is absent,
     * non-numeric, zero or negative.
     */
    private static final int DEFAULT_MAX_CLOCK_NUM = 10;

    private static final int DEFAULT_MAX_FORBID_NUM = 10;

    private static final int DEFAULT_MAX_ALI_FORBID_NUM = 10;

    /**
     * Type codes matched by the switch in showRemindWatchAuthorizeDialog and forwarded as type in
     * the popover request. Any other value makes that method return without showing a dialog.
     */
    public static final int TYPE_WATCH_POS = 1;

    public static final int TYPE_WATCH_MSG = 2;

    public static final int TYPE_WATCH_TRAFFIC = 3;

    public static final int TYPE_WATCH_GALLERY = 4;

    public static final int TYPE_WATCH_STEP = 5;

    public static final int TYPE_WATCH_APPLIST = 6;

    public static final long MIN_REFRESH_INTERVAL = 100;

    public static String source = "app";

    /**
     * Each setting URI names one entry in the settings list. getSettingsBean compares them by
     * exact string equality, so a wrongly typed URI yields an empty entry rather than an error.
     */
    public static final String HISTORICAL_TRACER_MODE =
            "watch://settings/historical_tracer/mode";

    public static final String HISTORY_TRACE_ENABLE = "watch://settings/historical_tracer/enable";

    public static final String SOS_EMERGENCY_CONTACTS =
            "watch://settings/sos/emergency_contacts";

    public static final String RCV_MSG_TYPE =
            "watch://settings/sms/receive_type";

    /**
     * Stored as one comma-separated string, which getRcvMsgMemberIDBlackList splits.
     */
    public static final String RCV_MSG_MEMBER_BLACK_LIST =
            "watch://settings/sms/black_list";

    public static final String CALL_TIME_LIMIT =
            "watch://ability/rtc/call_time_limit";

    public static final String VOICE_INPUT_TIME_LIMIT =
            "watch://ability/chat/voice_input_time_limit";

    public static final String FAMILY_NUMBER =
            "watch://settings/family_number";
    public static final String VOLTE_CALL_ENABLED =
            "watch://settings/volte_call/enabled";

    /**
     * Also comma-separated; getSimExchangePics splits it into a list.
     */
    public static final String SIM_CHANGE_PICS =
            "watch://static/sim/change_example";

    public static final String SOS_HINT_PIC =
            "watch://static/sos/indicate";

    public static final String NAVIGATION_ABILITY_SPECIFICATION =
            "watch://static/location/navigation_ability_specification";

    public static final String WIFI_LIST = "watch://settings/wifi_list";

    public static final String GUARD_HOLIDAY_AREA_LIST = "watch://settings/guard/holiday/arealist";

    public static final String GUARD_SCHOOL_INFO = "watch://settings/guard/school/info";

    public static final String GUARD_SCHOOL_ENABLE = "watch://settings/guard/school/enable";

    public static final String GUARD_LOCATION_LIST = "watch://settings/guard/location/list";

    public static final String GUARD_LOCATION_ENABLE = "watch://settings/guard/location/enable";

    public static final String ALARM_CLOCK_LIST = "watch://settings/alarm/list";

    public static final String ALARM_UPPER_LIMIT = "watch://ability/setting/alarm_max";

    public static final String CLASS_FORBID_TIME_LIST = "watch://settings/limited/time_list";

    public static final String CLASS_FORBID_ALLOW_CONTACT =
            "watch://settings/limited/allow_contact";

    public static final String CLASS_FORBID_EXCLUDE_HOLIDAY =
            "watch://settings/limited/exclude_holiday";

    public static final String CLASS_FORBID_UPPER_LIMIT =
            "watch://settings/limited/time_list/upper_limit";

    public static final String ALIPAY_FORBID_LIST = "watch://settings/alipay/time_list";

    public static final String ALIPAY_FORBID_UPPER_LIMIT = "watch://settings/alipay/time_limit";

    public static final String ALIPAY_FORBID_SWITCH = "watch://settings/alipay/enable";

    public static final String BATTERY_MIN_POWER = "watch://settings/battery/lower_limit";

    public static final String BATTERY_MIN_POWER_ENABLE = "watch://settings/battery/lower_limit_enable";

    public static final String PHOTO_BACKUP_MODE =
            "watch://settings/cloud_mobile_photo/backup/mode";

    public static final String PHOTO_AUTO_UPLOAD = "watch://settings/photo/auto_upload";

    public static final String FIRMWARE_AUTO_DOWNLOAD_ENABLE =
            "watch://settings/upgrade/auto_download_wifi";

    public static final String FIRMWARE_DOWNLOAD_BY_TRAFFIC_ENABLE =
            "watch://settings/upgrade/auto_download_cellular";

    public static final String AUTO_ANSWER_CALL_SWITCH = "watch://settings/auto_accept/enable";

    public static final String REFUSE_STRANGER_CALL_SWITCH =
            "watch://settings/refuse_stranger_call/enable";

    public static final String LEGAL_INFO_POSITION = "watch://settings/legal_info/position";

    public static final String LEGAL_INFO_MESSAGE = "watch://settings/legal_info/message";

    public static final String LEGAL_INFO_PHOTO_ALBUM = "watch://settings/legal_info/photo_album";

    public static final String LEGAL_INFO_STEPS_SHOW = "watch://settings/legal_info/steps_show";

    public static final String LEGAL_INFO_APPS = "watch://settings/legal_info/apps";

    public static final String LEGAL_INFO_WATCH_POSITION =
            "watch://settings/legal_info/watch_position";

    public static final String LEGAL_INFO_WATCH_MESSAGE = "watch://settings/legal_info/watch_message";

    public static final String LEGAL_INFO_WATCH_PHOTO_ALBUM =
            "watch://settings/legal_info/watch_photo_album";

    public static final String LEGAL_INFO_WATCH_STEPS_SHOW =
            "watch://settings/legal_info/watch_steps_show";

    public static final String LEGAL_INFO_WATCH_APPS = "watch://settings/legal_info/watch_apps";

    public static final String PHOTO_NEW_NOTIFY = "watch://settings/photo/new_notify";

    public static final String TRAFFIC_MONITOR_SWITCH =
            "watch://settings/mobile_data_monitor_enable/phone";

    public static final String TRAFFIC_LIMIT = "watch://settings/network/limit";

    public static final String TRAFFIC_BILL_DAY = "watch://settings/network/count_day";

    public static final String TRAFFIC_MONITOR_WATCH_SWITCH =
            "watch://settings/mobile_data_monitor_enable/watch";

    public static final String SKILLS_INSTALLED_LIST = "watch://settings/skills/installed_list";

    public static final String SKILLS_DISABLED_LIST = "watch://settings/skills/disabled_list";

    public static final String SKILLS_ALLOW_DISABLED_LIST =
            "watch://settings/skills/allow_disabled_list";

    public static final String SKILLS_NETWORKING_LIST =
            "watch://settings/skills/networking_white_list";

    public static final String SKILLS_ALLOW_NETWORKING_LIST =
            "watch://settings/skills/allow_networking_list";

    public static final String SKILLS_SCREEN_USAGE_LIST =
            "watch://settings/skills/screen_usage_white_list";

    public static final String SKILLS_ALLOW_SCREEN_USAGE_LIST =
            "watch://settings/skills/allow_screen_usage_list";

    public static final String PHONE_NUMBER = "watch://settings/phone_number";

    public static final String POWER_AUTO_ON_OFF_SWITCH =
            "watch://settings/power/auto_on_off/enable";

    public static final String POWER_AUTO_ON_TIME = "watch://settings/power/auto_on_off/on_time";

    public static final String POWER_AUTO_OFF_TIME = "watch://settings/power/auto_on_off/off_time";

    public static final String NETWORK_4G_ENABLED = "watch://settings/network_4g/enabled";

    public static final String STEPS_TARGET_NUM = "watch://settings/steps/target";

    public static final String SCREEN_CTL_SWITCH = "watch://settings/usage_time_limit/enable";

    public static final String SCREEN_CTL_TOTAL_TIME = "watch://settings/usage_time_limit/daily";

    public static final String SCREEN_CTL_CONTINUOUS_TIME =
            "watch://settings/usage_time_limit/single";

    public static final String POWER_BUTTON_OFF_SWITCH =
            "watch://settings/power/button_power_off";

    /**
     * Request parameter names used by notifySetting. uri and opType are always sent; content is
     * sent only when it is non-empty.
     */
    public static final String PARAM_URI = "uri";

    public static final String PARAM_CONTENT = "content";

    public static final String PARAM_OP_TYPE = "opType";

    public static final String DEVICE_LOCK =
            "watch://settings/device/lock";
    public static final String SOUND_FORMAT_MODE_MODE =
            "watch://settings/sound/format_mode/mode";
    public static final String SOUND_FORMAT_MODE_ENABLE =
            "watch://settings/sound/format_mode/enable";
    public static final String TIME_DISPLAY_FORMAT_MODE =
            "watch://settings/time_display/format_mode";

    /**
     * Operation codes for notifySetting's opType argument, which is sent unchanged under
     * PARAM_OP_TYPE.
     */
    public static final int OP_TYPE_UPDATE = 0;
    public static final int OP_TYPE_OPEN = 1;
    public static final int OP_TYPE_CLOSE = 2;
    public static final int OP_TYPE_ADD = 3;
    public static final int OP_TYPE_DEL = 4;

    /**
     * Raw map of message-notification flags. It stays null until getMessageSettingEnabled receives
     * a non-empty response, and both update methods do nothing while it is null.
     */
    private Map mMessageSettingsMap;

    /**
     * Set from preferences in the constructor and replaced wholesale by getSettings.
     * modifyWatchSettingsBean and reallyUpdateSettings change it in place.
     */
    private WatchSettingsBean mWatchSettingsBean;

    /**
     * These static accessors let the anonymous callbacks below read and replace the fields through
     * WatchSettingsHelper.this.
     */
    public static Map getMessageSettingsMap(WatchSettingsHelper watchSettingsHelper) {
        return watchSettingsHelper.mMessageSettingsMap;
    }

    public static WatchSettingsBean peekWatchSettingsBean(WatchSettingsHelper watchSettingsHelper) {
        return watchSettingsHelper.mWatchSettingsBean;
    }

    /**
     * bean transform
     */
    private List<WatchSettingsBean.SettingsBean> copySettings(
            List<WatchSettingsBean.SettingsBean> srcSettings) {
        // For null or empty input the same reference is returned, so the rollback snapshot may
        // itself be null or the very same empty list. Otherwise new entries copy ts, uri and
        // value, so in-place edits such as modifyWatchSettingsBean's do not leak into the
        // snapshot.
        if (ArrayUtils.isEmpty(srcSettings)) {
            return srcSettings;
        }
        List<WatchSettingsBean.SettingsBean> copySettings = new ArrayList<>();

        for (WatchSettingsBean.SettingsBean item : srcSettings) {
            // Null entries stay null so that positions match the source list.
            if (item == null) {
                copySettings.add(null);
            } else {
                WatchSettingsBean.SettingsBean temp = new WatchSettingsBean.SettingsBean();
                temp.setTs(item.getTs());
                temp.setUri(item.getUri());
                temp.setValue(item.getValue());
                copySettings.add(temp);
            }
        }
        return copySettings;
    }

    public static void setMessageSettingsMap(WatchSettingsHelper watchSettingsHelper,
            Map messageSettingsMap) {
        watchSettingsHelper.mMessageSettingsMap = messageSettingsMap;
    }

    public static void setWatchSettingsBean(WatchSettingsHelper watchSettingsHelper,
            WatchSettingsBean watchSettingsBean) {
        watchSettingsHelper.mWatchSettingsBean = watchSettingsBean;
    }

    /**
     * WatchSettingsHelper singlelton instance
     */
    public static WatchSettingsHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (WatchSettingsHelper.class) {
                if (instance == null) {
                    instance = new WatchSettingsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * WatchSettingsHelper private constructor
     */
    private WatchSettingsHelper() {
        // A parse failure or a null result leaves the field null and falls through to an empty
        // bean. After construction the bean is therefore non-null unless setWatchSettingsBean
        // later stores null.
        String strSettingsBean = WeChatRepository.getInstance().getPrefs(WATCH_SETTINGS_BEAN);
        try {
            mWatchSettingsBean = JSON.parseObject(strSettingsBean, WatchSettingsBean.class);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
        if (mWatchSettingsBean == null) {
            mWatchSettingsBean = new WatchSettingsBean();
        }
    }

    /**
     * 获取新照片提醒设置值
     */
    private int getPhotoNewNotifyValue() {
        // getSettingsBean never returns null, so only the value can be missing. A null or
        // non-numeric value makes parseInt throw, and the method returns 1, so isNewNotifyOpen
        // reports on when the setting is absent.
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(PHOTO_NEW_NOTIFY);
        String photoNewNotify = settingsBean.getValue();
        try {
            return Integer.parseInt(photoNewNotify);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
        return 1;
    }

    /**
     * 修改设置项存储至服务器
     */
    private void reallyUpdateSettings(List<WatchSettingsBean.SettingsBean> settingsList,
            Map<String, Object> params, OnUpdateSettingListener settingListener) {
        // The update is optimistic: the live list is changed before the request goes out, and a
        // copy is kept for rollback.
        List<WatchSettingsBean.SettingsBean> settingsBeanList = mWatchSettingsBean.getSettingsBeanList();
        // The snapshot has to be taken before the replacement loop below; taken afterwards, a
        // rollback would restore the new values.
        List<WatchSettingsBean.SettingsBean> oldSettings = copySettings(settingsBeanList);
        // Each incoming entry replaces every local entry with the same URI. Incoming URIs that are
        // not present locally are not added to the cache, though they are still sent in params.
        if (settingsList != null && settingsBeanList != null) {
            for (int i = 0; i < settingsList.size(); i++) {
                for (int j = 0; j < settingsBeanList.size(); j++) {
                    WatchSettingsBean.SettingsBean item = settingsBeanList.get(j);
                    if (TextUtils.equals(settingsList.get(i).getUri(), item.getUri())) {
                        // The caller's own object goes into the list, so any later change the
                        // caller makes to it also shows up in the cache.
                        settingsBeanList.set(j, settingsList.get(i));
                    }
                }
            }
        }
        // params already hold the entries under the key settings, built by one of the two
        // updateSettings overloads.
        GateWayParam param =
                new GateWayParam(APP_SETTING_UPDATE_URL, params);
        CommonRequest<String> request =
                new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                        new TypeReference<WatchSettingsBean>() {}.getType(),
                        new IGatewayCallback<WatchSettingsBean>() {
                            @Override
                            public void onSuccess(int responseCode, WatchSettingsBean responseData) {
                                // With a null response body neither the listener nor the profile
                                // refresh runs, so a caller waiting on updateResult gets no call.
                                if (responseData != null) {
                                    List<WatchSettingsBean.SettingsBean> returnSettingsBeanList =
                                            responseData.getUpdatedSettingsBeanList();
                                    // The list is fetched again instead of reusing
                                    // settingsBeanList, because getSettings may have replaced the
                                    // whole bean while the request was in flight.
                                    List<WatchSettingsBean.SettingsBean>
                                            localSettingsBeanList =
                                            peekWatchSettingsBean(WatchSettingsHelper.this).getSettingsBeanList();
                                    if (returnSettingsBeanList != null && localSettingsBeanList != null) {
                                        for (int i = 0; i < returnSettingsBeanList.size(); i++) {
                                            for (int j = 0; j < localSettingsBeanList.size(); j++) {
                                                WatchSettingsBean.SettingsBean item =
                                                        localSettingsBeanList.get(j);
                                                // A returned entry wins only when its ts is strictly
                                                // larger. For example, a local entry with ts 5 is
                                                // replaced by a returned ts 7 but kept against a
                                                // returned ts 5, so a tie leaves the optimistic
                                                // local value in place.
                                                if (TextUtils.equals(
                                                        returnSettingsBeanList.get(i).getUri(),
                                                        item.getUri())
                                                        && returnSettingsBeanList.get(i).getTs()
                                                        > item.getTs()) {
                                                    localSettingsBeanList.set(j,
                                                            returnSettingsBeanList.get(i));
                                                }
                                            }
                                        }
                                    }
                                    if (settingListener != null) {
                                        settingListener.updateResult(true);
                                    }
                                    // Asks the profile layer to re-read settings, only after a
                                    // successful, non-null response.
                                    ProfileManager.getInstance().notifyRefreshSettings();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorDesc) {
                                // The error is logged and a toast shown before rollback, whatever
                                // the error code.
                                Console.log.e("WatchSettingsHelper", "updateSettings err uri = ");
                                SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                        R.string.kidswatch_update_setting_fail_tips);
                                // Restores the whole list to the snapshot. This discards this
                                // change and also any other local edits made to the list while the
                                // request was pending.
                                peekWatchSettingsBean(WatchSettingsHelper.this).setSettingsBeanList(oldSettings);
                                if (settingListener != null) {
                                    settingListener.updateResult(false);
                                }
                            }
                        }, null);
        // The request is only queued, so the method returns before either callback runs.
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 发送提醒手表授权的消息
     */
    private void sendWeChatMsg(int type, Activity callingAct) {
        // popoverType is always 0 here; type is the TYPE_WATCH_* code chosen in the dialog.
        Map<String, Object> params = new HashMap<>();
        params.put("popoverType", 0);
        params.put("type", type);

        GateWayParam param =
                new GateWayParam("serv://setting-service/v1/setting/device/notify/popover",
                        params);
        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                new TypeReference<DeviceInfo>() {}.getType(),
                new IGatewayCallback<DeviceInfo>() {
                    @Override
                    public void onSuccess(int responseCode, DeviceInfo responseData) {
                        Console.log.i(TAG, "send info finish");
                        // The response can arrive after the screen has closed, so the toast is
                        // shown only while the activity is still alive.
                        if (callingAct.isFinishing() || callingAct.isDestroyed()) {
                            return;
                        }
                        SystemUtils.showToast(callingAct, R.string.kidswatch_msg_has_send);
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc) {
                        Console.log.e("WatchSettingsHelper",
                                "send info err, code is " + errorCode + ", msg is "
                                        + errorDesc);
                    }
                });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取闹钟列表
     */
    public List<AlarmClockBean> getAlarmClocks() {
        try {
            // Parses the JSON array stored under ALARM_CLOCK_LIST. A null parse result gives an
            // empty list, and any exception, including bad JSON, also ends in an empty list.
            String result = getInstance().getSettingsBean(ALARM_CLOCK_LIST).getValue();
            List<AlarmClockBean> alarmClocks =
                    JSON.parseObject(result, new TypeReference<List<AlarmClockBean>>() {}.getType());
            if (alarmClocks == null) {
                alarmClocks = new ArrayList<>();
            }
            for (AlarmClockBean alarmClockBean : alarmClocks) {
                if (alarmClockBean == null) {
                    continue;
                }
                long time = System.currentTimeMillis();
                // A one-off alarm has no weeks but a date and a time. Its moment is formed as date
                // + " " + time in the pattern yyyy-MM-dd HH:mm; if that moment is already past,
                // the alarm is reported as disabled. Only the freshly parsed object returned here
                // changes, not the stored setting value.
                if (alarmClockBean.enable && ArrayUtils.isEmpty(alarmClockBean.weeks) && !TextUtils.isEmpty(
                        alarmClockBean.date) && !TextUtils.isEmpty(alarmClockBean.time)) {
                    long getClockTime =
                            TimeUtils.getTime(alarmClockBean.date + " " + alarmClockBean.time,
                                    "yyyy-MM-dd HH:mm");
                    if (time > getClockTime) {
                        alarmClockBean.enable = false;
                    }
                }
            }
            return alarmClocks;
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    /**
     * 获取支付宝禁用时间列表
     */
    public List<AlipayForbidBean> getAlipayForbidItems() {
        try {
            // Same parse-or-empty pattern: a null parse result or any exception gives a new empty
            // list.
            String result = getInstance().getSettingsBean(ALIPAY_FORBID_LIST).getValue();
            List<AlipayForbidBean> alipayForbidItems =
                    JSON.parseObject(result, new TypeReference<List<AlipayForbidBean>>() {}.getType());
            if (alipayForbidItems == null) {
                alipayForbidItems = new ArrayList<>();
            }
            return alipayForbidItems;
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    /**
     * Boolean settings are stored as strings. Only exactly "1" counts as on; a missing entry, null
     * or any other text reads as off.
     */
    public boolean getAppsEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_APPS);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getAutoAnswerCallEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(AUTO_ANSWER_CALL_SWITCH);
        return "1".equals(settingsBean.getValue());
    }

    /**
     * 获取通话时长上限
     */
    public int getCallTimeLimit() {
        // A positive parsed value is returned as is. "0", a negative number, non-numeric text or a
        // missing entry all fall back to 600.
        try {
            String result = getSettingsBean(CALL_TIME_LIMIT).getValue();
            int value = Integer.parseInt(result);
            if (value > 0) {
                return value;
            }
        } catch (Exception e) {
            // do nothing, cause return default value
        }
        return DEFAULT_CALL_TIME_LIMIT;
    }

    /**
     * 获取当前上课禁用情况
     */
    public boolean getClassForbidEnable() {
        // True as soon as any non-null rule in the class-forbid list has enable set. An empty or
        // unparsable list reads as false.
        List<ClassForbidItem> classForbidItems = getClassForbidItems();
        if (ArrayUtils.isEmpty(classForbidItems)) {
            return false;
        }
        for (ClassForbidItem item : classForbidItems) {
            if (item == null) {
                continue;
            }
            if (item.enable) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取上课禁用表
     */
    public List<ClassForbidItem> getClassForbidItems() {
        try {
            // Parses the JSON array under CLASS_FORBID_TIME_LIST and returns an empty list on null
            // or on any exception.
            String result = getInstance().getSettingsBean(CLASS_FORBID_TIME_LIST).getValue();
            List<ClassForbidItem> classForbidItems =
                    JSON.parseObject(result, new TypeReference<List<ClassForbidItem>>() {}.getType());
            if (classForbidItems == null) {
                classForbidItems = new ArrayList<>();
            }
            return classForbidItems;
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    /**
     * 获取激活状态闹钟数量
     */
    public int getEnabledAlarmClocksNum() {
        // Counts after getAlarmClocks has switched off past one-off alarms. An expired alarm still
        // flagged enable in the stored JSON is therefore not counted.
        List<AlarmClockBean> list = getAlarmClocks();
        if (ArrayUtils.isEmpty(list)) {
            return 0;
        }
        int number = 0;
        for (AlarmClockBean alarmClockBean : list) {
            if (alarmClockBean == null) {
                continue;
            }
            if (alarmClockBean.enable) {
                number++;
            }
        }
        return number;
    }

    /**
     * 获取亲情号码
     */
    public String getFamilyNumber() {
        // Returns the raw string, which is null when the entry is absent.
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(FAMILY_NUMBER);
        return settingsBean.getValue();
    }

    public boolean getFirmwareAutoDownloadEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(FIRMWARE_AUTO_DOWNLOAD_ENABLE);
        return "1".equals(settingsBean.getValue());
    }

    public boolean getFirmwareDownloadByTrafficEnabled() {
        WatchSettingsBean.SettingsBean settingsBean =
                getSettingsBean(FIRMWARE_DOWNLOAD_BY_TRAFFIC_ENABLE);
        return "1".equals(settingsBean.getValue());
    }

    public List<WatchHolidayAreaBean> getGuardHolidayDataList() {
        try {
            // Same parse-or-empty pattern as the other list getters, applied to
            // GUARD_HOLIDAY_AREA_LIST.
            String result = getInstance().getSettingsBean(GUARD_HOLIDAY_AREA_LIST).getValue();
            List<WatchHolidayAreaBean> guardHolidayList =
                    JSON.parseObject(result,
                            new TypeReference<List<WatchHolidayAreaBean>>() {}.getType());
            if (guardHolidayList == null) {
                guardHolidayList = new ArrayList<>();
            }
            return guardHolidayList;
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    public boolean getGuardLocationEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(GUARD_LOCATION_ENABLE);
        return "1".equals(settingsBean.getValue());
    }

    public List<WatchFrequentPlacesRep.WatchFrequentLocation> getGuardLocationList() {
        try {
            // Parses the frequent-location array and returns an empty list on null or on any
            // exception.
            String result = getInstance().getSettingsBean(GUARD_LOCATION_LIST).getValue();
            List<WatchFrequentPlacesRep.WatchFrequentLocation> guardLocationList =
                    JSON.parseObject(result,
                            new TypeReference<List<WatchFrequentPlacesRep.WatchFrequentLocation>>() {}.getType());
            if (guardLocationList == null) {
                guardLocationList = new ArrayList<>();
            }
            return guardLocationList;
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    /**
     * 获取上学守护开关设置
     */
    public boolean getGuardSchoolEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(GUARD_SCHOOL_ENABLE);
        return "1".equals(settingsBean.getValue());
    }

    public WatchSchoolInfoBean getGuardSchoolInfo() {
        try {
            // Never returns null: a null or failed parse yields a fresh WatchSchoolInfoBean, and
            // failures are logged.
            String result = getInstance().getSettingsBean(GUARD_SCHOOL_INFO).getValue();
            WatchSchoolInfoBean guardGuardSchoolInfo =
                    JSON.parseObject(result,
                            new TypeReference<WatchSchoolInfoBean>() {}.getType());
            return guardGuardSchoolInfo == null ? new WatchSchoolInfoBean() : guardGuardSchoolInfo;
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
        return new WatchSchoolInfoBean();
    }

    public int getHistory_tace_enable() {
        // There is no fallback here, unlike the limit getters. A missing or non-numeric value
        // throws NumberFormatException to the caller.
        return Integer.parseInt(getSettingsBean(HISTORY_TRACE_ENABLE).getValue());
    }

    public String getHistory_tace_mode() {
        return getSettingsBean(HISTORICAL_TRACER_MODE).getValue();
    }

    public long getLastModifiedTs() {
        // Returns 0 when no bean is held.
        return mWatchSettingsBean != null ? mWatchSettingsBean.getLastModifiedTs() : 0;
    }

    /**
     * 获取最大闹钟个数
     */
    public int getMaxAlarmClocksNum() {
        try {
            // Only positive values are used, otherwise DEFAULT_MAX_CLOCK_NUM applies. For example,
            // "12" gives 12 while "-1" or an absent entry gives 10.
            String result = getSettingsBean(ALARM_UPPER_LIMIT).getValue();
            int value = Integer.parseInt(result);
            if (value > 0) {
                return value;
            }
        } catch (Exception e) {
            // do nothing, cause return default value
        }
        return DEFAULT_MAX_CLOCK_NUM;
    }

    /**
     * 获取最大支付宝禁用数量
     */
    public int getMaxAlipayForbidNum() {
        try {
            // Same rule with DEFAULT_MAX_ALI_FORBID_NUM: "3" gives 3, while "0" gives 10.
            String result = getSettingsBean(ALIPAY_FORBID_UPPER_LIMIT).getValue();
            int value = Integer.parseInt(result);
            if (value > 0) {
                return value;
            }
        } catch (Exception e) {
            // do nothing, cause return default value
        }
        return DEFAULT_MAX_ALI_FORBID_NUM;
    }

    /**
     * 获取上课禁用最大表数量
     */
    public int getMaxClassForbidNum() {
        try {
            // Same rule with DEFAULT_MAX_FORBID_NUM, which is also 10.
            String result = getSettingsBean(CLASS_FORBID_UPPER_LIMIT).getValue();
            int value = Integer.parseInt(result);
            if (value > 0) {
                return value;
            }
        } catch (Exception e) {
            // do nothing, cause return default value
        }
        return DEFAULT_MAX_FORBID_NUM;
    }

    public boolean getMessageEnabled() {
        // Reads the same LEGAL_INFO_MESSAGE entry as getRcvMsgEnabled and gives the same result.
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_MESSAGE);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    /**
     * 获取新消息提醒开关设置
     */
    public void getMessageSettingEnabled(String key, OnMessageResultListener onMessageResultListener) {
        // The result comes only through the listener, and at most once. It is true when the parsed
        // map is null, and value == 1 when the photo entry is an Integer. There is no call for an
        // empty response, a photo entry of another type or a missing one, a parse error, or a
        // failed request.
        WeChatRepository.getInstance().getMessageSettings(new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int responseCode, String responseData) {
                if (!TextUtils.isEmpty(responseData)) {
                    try {
                        // Storing the parsed map here is what allows updateMessageSetting and
                        // updateNewNotify to act later; it replaces any map loaded earlier.
                        setMessageSettingsMap(WatchSettingsHelper.this,
                                JSON.parseObject(responseData, Map.class));
                        Map messageSettingsMap = getMessageSettingsMap(WatchSettingsHelper.this);
                        if (messageSettingsMap == null) {
                            if (onMessageResultListener != null) {
                                onMessageResultListener.getResult(true);
                            }
                            return;
                        }
                        // A photo entry that is not an Integer, including a missing one, leaves
                        // the listener uncalled.
                        if (getMessageSettingsMap(WatchSettingsHelper.this).get(MESSAGE_PHOTO_TAG) instanceof Integer) {
                            int value =
                                    (int) getMessageSettingsMap(WatchSettingsHelper.this).get(MESSAGE_PHOTO_TAG);
                            if (onMessageResultListener != null) {
                                onMessageResultListener.getResult(value == 1);
                            }
                        }
                    } catch (Exception e) {
                        Console.log.e(TAG, "getMessageSettings error = " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                Console.log.i(TAG, "getMessageSettings code = " + errorCode);
            }
        });
    }

    public String getNavigationAbilitySpecification() {
        WatchSettingsBean.SettingsBean settingsBean =
                getSettingsBean(NAVIGATION_ABILITY_SPECIFICATION);
        return settingsBean.getValue();
    }

    /**
     * 获取相册备份方式取值
     */
    public int getPhotoAutoBackupModeValue() {
        // Returns 0 when the value is missing or non-numeric, unlike the new-photo notify value,
        // which defaults to 1.
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(PHOTO_BACKUP_MODE);
        String photoBackupMode = settingsBean.getValue();
        try {
            return Integer.parseInt(photoBackupMode);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
        return 0;
    }

    public int getPhotoAutoUploadValue() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(PHOTO_AUTO_UPLOAD);
        // Also returns 0 when the value is missing or non-numeric.
        String photoAutoUpload = settingsBean.getValue();
        try {
            return Integer.parseInt(photoAutoUpload);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
        return 0;
    }

    public boolean getPhotoEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_PHOTO_ALBUM);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getPositionEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_POSITION);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getPowerOffLimitEnable() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(POWER_BUTTON_OFF_SWITCH);
        return "1".equals(settingsBean.getValue());
    }

    public boolean getRcvMsgEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_MESSAGE);
        return "1".equals(settingsBean.getValue());
    }

    public List<String> getRcvMsgMemberIDBlackList() {
        try {
            String result = getSettingsBean(RCV_MSG_MEMBER_BLACK_LIST).getValue();
            // The comma-separated string becomes a fixed-size list backed by the array, so callers
            // cannot add or remove elements. A null value throws inside the try, and the method
            // returns a new empty ArrayList instead.
            String[] split = result.split(",");
            return Arrays.asList(split);
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    public String getRcvMsgType() {
        return getSettingsBean(RCV_MSG_TYPE).getValue();
    }

    public boolean getRefuseStrangerEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(REFUSE_STRANGER_CALL_SWITCH);
        return "1".equals(settingsBean.getValue());
    }

    public boolean getReservedPowerEnable() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(BATTERY_MIN_POWER_ENABLE);
        return "1".equals(settingsBean.getValue());
    }

    public String getReservedPowerValue() {
        // Raw string, with no parsing or default.
        return getInstance().getSettingsBean(BATTERY_MIN_POWER).getValue();
    }

    public boolean getScreenCtlEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(SCREEN_CTL_SWITCH);
        return "1".equals(settingsBean.getValue());
    }

    /**
     * 获取新设置
     */
    public void getSettings(OnGetSettingListener onGetSettingListener) {
        // An empty parameter map is sent; the response is read as the complete settings bean.
        HashMap<String, Object> params = new HashMap<>();
        GateWayParam param = new GateWayParam(APP_SETTING_URL, params);
        CommonRequest<String> request =
                new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                        new TypeReference<WatchSettingsBean>() {}.getType(),
                        new IGatewayCallback<WatchSettingsBean>() {
                            @Override
                            public void onSuccess(int responseCode, WatchSettingsBean responseData) {
                                Console.log.i(TAG, "getSettings success");
                                Console.log.d(
                                        (Object) ("getSettings_params:" + responseData.toString()));

                                // Replaces the whole cached bean, dropping any local edits not yet
                                // confirmed. It then persists the bean under WATCH_SETTINGS_BEAN
                                // so that the next construction starts from it.
                                setWatchSettingsBean(WatchSettingsHelper.this, responseData);

                                WeChatPrefs weChatPrefs = new WeChatPrefs();
                                weChatPrefs.key = WATCH_SETTINGS_BEAN;
                                weChatPrefs.value = JSON.toJSONString(
                                        peekWatchSettingsBean(WatchSettingsHelper.this));
                                WeChatRepository.getInstance().putPrefs(weChatPrefs);

                                Console.log.d((Object) ("weChatPrefs:" + weChatPrefs.value.toString()));

                                // The listener runs only after the in-memory replacement and the
                                // preferences write have both been issued.
                                if (onGetSettingListener != null) {
                                    onGetSettingListener.getResult();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorDesc) {
                                Console.log.e(TAG,
                                        "getSettings err, code is " + errorCode + ", msg is " + errorDesc);
                                // On failure the cached bean is left untouched and the optional
                                // onFail hook runs.
                                if (onGetSettingListener != null) {
                                    onGetSettingListener.onFail();
                                }
                            }
                        }, null);
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取设置
     */
    public WatchSettingsBean.SettingsBean getSettingsBean(String uri) {

        // Linear search by exact URI match. The first match wins, so any later entries with a
        // duplicate URI are never read.
        List<WatchSettingsBean.SettingsBean> settingsBeanList =
                mWatchSettingsBean.getSettingsBeanList();
        if(settingsBeanList != null && settingsBeanList.size() > 0){
            for (int i = 0; i < settingsBeanList.size(); i++) {
                if (TextUtils.equals(settingsBeanList.get(i).getUri(), uri)) {
                    WatchSettingsBean.SettingsBean settingsBean = settingsBeanList.get(i);
                    // Never returns null. A null match, no match, or a null or empty list all
                    // yield a new empty SettingsBean that is not added to the list, so setting
                    // fields on it changes nothing.
                    return settingsBean == null ? new WatchSettingsBean.SettingsBean() : settingsBean;
                }
            }
            return new WatchSettingsBean.SettingsBean();
        }
        return new WatchSettingsBean.SettingsBean();
    }

    /**
     * 获取换卡示例图片
     */
    public List<String> getSimExchangePics() {
        try {
            // Splits the same way as the black list: a fixed-size list on success, an empty
            // ArrayList when the value is null.
            String result = getSettingsBean(SIM_CHANGE_PICS).getValue();
            String[] split = result.split(",");
            return Arrays.asList(split);
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    public boolean getStepEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_STEPS_SHOW);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getTimingPowerOnOffEnable() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(POWER_AUTO_ON_OFF_SWITCH);
        return "1".equals(settingsBean.getValue());
    }

    public boolean getTrafficMonitorEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(TRAFFIC_MONITOR_SWITCH);
        return "1".equals(settingsBean.getValue());
    }

    /**
     * 获取语音输入时长上限
     */
    public int getVoiceInputTimeLimit() {
        try {
            String result = getSettingsBean(VOICE_INPUT_TIME_LIMIT).getValue();
            int value = Integer.parseInt(result);
            if (value > 0) {
                return value;
            }
        } catch (Exception e) {
            // do nothing, cause return default value
        }
        return DEFAULT_VOICE_INPUT_TIME_LIMIT;
    }

    public boolean getWatchAppsEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_WATCH_APPS);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getWatchMessageEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_WATCH_MESSAGE);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getWatchNetWork4GEnabled() {
        // Only exactly "1" turns 4G on; any other value or a missing entry reads as off.
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(NETWORK_4G_ENABLED);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getWatchPhotoEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_WATCH_PHOTO_ALBUM);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getWatchPositionEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(LEGAL_INFO_WATCH_POSITION);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public WatchSettingsBean getWatchSettingsBean() {
        // Recreates an empty bean if the field was cleared through setWatchSettingsBean(null), so
        // this getter never returns null.
        if (mWatchSettingsBean != null) {
            return mWatchSettingsBean;
        } else {
            mWatchSettingsBean = new WatchSettingsBean();
            return mWatchSettingsBean;
        }
    }

    /**
     * 获取紧急联系人列表
     */
    public WatchSosBean getWatchSosBean() {
        // The SOS entry holds a JSON object. When parsing fails or yields null, a bean with an
        // empty contact list is built instead, so callers can iterate without null checks.
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(SOS_EMERGENCY_CONTACTS);
        String content = settingsBean.getValue();
        WatchSosBean watchSosBean = null;
        try {
            watchSosBean = JSON.parseObject(content, WatchSosBean.class);
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
        if (watchSosBean == null) {
            watchSosBean = new WatchSosBean();
            List<ContactBean> contacts = new ArrayList<>();
            watchSosBean.setContacts(contacts);
        }
        return watchSosBean;
    }

    public String getWatchSosHintPicUrl() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(SOS_HINT_PIC);
        return settingsBean.getValue();
    }

    public int getWatchSoundModel() {
        // Throws NumberFormatException when the value is missing or not numeric, just as
        // getWatchTimeDisplayModel does.
        return Integer.parseInt(getSettingsBean(SOUND_FORMAT_MODE_MODE).getValue());
    }

    public boolean getWatchSoundModelEnable() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(SOUND_FORMAT_MODE_ENABLE);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public boolean getWatchStepEnabled() {
        WatchSettingsBean.SettingsBean settingsBean =
                getSettingsBean(LEGAL_INFO_WATCH_STEPS_SHOW);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public int getWatchTimeDisplayModel() {
        return Integer.parseInt(getSettingsBean(TIME_DISPLAY_FORMAT_MODE).getValue());
    }

    public boolean getWatchTrafficMonitorEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(TRAFFIC_MONITOR_WATCH_SWITCH);
        return "1".equals(settingsBean.getValue());
    }

    public boolean getWatchVolteCallEnabled() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(VOLTE_CALL_ENABLED);
        String value = settingsBean.getValue();
        if (TextUtils.equals(value, "1")) {
            return true;
        }
        return false;
    }

    public List<WatchWlanItemBean> getWlanDataList() {
        try {
            // Parses the Wi-Fi list JSON and returns an empty list on null or on any exception.
            String result = getInstance().getSettingsBean(WIFI_LIST).getValue();
            List<WatchWlanItemBean> wlanDataList = JSON.parseObject(result,
                    new TypeReference<List<WatchWlanItemBean>>() {}.getType());
            if (wlanDataList == null) {
                wlanDataList = new ArrayList<>();
            }
            return wlanDataList;
        } catch (Exception e) {
            // do nothing cause new ArrayList
        }
        return new ArrayList<>();
    }

    // 检查是否有设置紧急联系人
    public boolean hasValidSosContact() {
        // True only when at least one contact is non-null and has a non-empty phone. A list whose
        // phones are all empty reads as false.
        WatchSosBean watchSosBean = getWatchSosBean();
        if (watchSosBean != null) {
            List<ContactBean> contacts = watchSosBean.getContacts();
            if (ArrayUtils.isEmpty(contacts)) {
                return false;
            } else {
                for (ContactBean item : contacts) {
                    if (item != null && !TextUtils.isEmpty(item.phone)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 新照片提醒是否开启
     */
    public boolean isNewNotifyOpen() {
        // A missing value counts as open, because getPhotoNewNotifyValue defaults to 1.
        return getPhotoNewNotifyValue() == 1;
    }

    public boolean isWatchLocked() {
        WatchSettingsBean.SettingsBean settingsBean = getSettingsBean(DEVICE_LOCK);
        return "1".equals(settingsBean.getValue());
    }

    public void modifyWatchSettingsBean(String uri, String value, long ts) {
        // The change is local only; nothing is sent to the server. With no bean or no list the
        // call does nothing.
        if (mWatchSettingsBean == null || mWatchSettingsBean.getSettingsBeanList() == null) {
            return;
        }
        List<WatchSettingsBean.SettingsBean> settingsBeanList =
                mWatchSettingsBean.getSettingsBeanList();
        for (int i = 0; i < settingsBeanList.size(); i++) {
            WatchSettingsBean.SettingsBean item = settingsBeanList.get(i);
            // Only the first entry with this URI is changed. An unknown URI leaves the list
            // untouched and adds no entry.
            if (TextUtils.equals(item.getUri(), uri)) {
                item.setValue(value);
                // A ts of 0 keeps the entry's existing timestamp; any other value overwrites it.
                if (ts != 0) {
                    item.setTs(ts);
                }
                settingsBeanList.set(i, item);
                return;
            }
        }
    }

    public void notifySetting(String uri, int opType, String setting) {
        Map<String, Object> params = new HashMap<>();
        params.put(PARAM_URI, uri);
        params.put(PARAM_OP_TYPE, opType);
        // content is omitted when setting is null or empty, while uri and opType are always sent.
        if (!TextUtils.isEmpty(setting)) {
            params.put(PARAM_CONTENT, setting);
        }
        GateWayParam param =
                new GateWayParam("serv://setting-service/v1/setting/notify", params);
        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                new TypeReference<DeviceInfo>() {}.getType(),
                new IGatewayCallback<DeviceInfo>() {
                    @Override
                    public void onSuccess(int responseCode, DeviceInfo responseData) {
                        Console.log.i(TAG, "notify setting finish");
                    }

                    @Override
                    public void onFail(int errorCode, String errorDesc) {
                        Console.log.e("WatchSettingsHelper",
                                "notify setting err, code is " + errorCode + ", msg is "
                                        + errorDesc);
                    }
                });
        // The result is only logged; the caller gets no callback.
        NetworkHelper.getInstance().post(request);
    }

    public void showRemindWatchAuthorizeDialog(int type, Activity callingAct) {
        // A null, finishing or destroyed activity shows nothing, since the dialog is built on that
        // activity.
        if (callingAct == null || callingAct.isFinishing() || callingAct.isDestroyed()) {
            return;
        }
        String typeDesc;
        // Maps the type code to a label that goes into the dialog message. Unknown codes return
        // before any dialog is built.
        switch (type) {
            case TYPE_WATCH_POS:
                typeDesc =
                        SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_position);
                break;
            case TYPE_WATCH_MSG:
                typeDesc =
                        SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_message);
                break;
            case TYPE_WATCH_TRAFFIC:
                typeDesc = SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_flow);
                break;
            case TYPE_WATCH_GALLERY:
                typeDesc = SystemServiceManager.getAppContext().getString(R.string.kidswatch_gallery);
                break;
            case TYPE_WATCH_STEP:
                typeDesc = SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_step);
                break;
            case TYPE_WATCH_APPLIST:
                typeDesc =
                        SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_app_list);
                break;
            default:
                return;
        }
        // Both buttons use the same text color resource. Only the positive button leads to a
        // network request.
        CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(callingAct);
        CommonDialog commonDialog =
                builder.title(R.string.kidswatch_remind_watch_authorize_title)
                        .message(SystemServiceManager.getAppContext()
                                .getString(R.string.kidswatch_remind_watch_authorize_content,
                                        typeDesc))
                        .negativeButtonTextColor(SystemServiceManager.getAppContext().getColor(
                                R.color.kidswatch_common_nagetive_btn_txt_color))
                        .negativeButton(R.string.kidswatch_common_ui_cancel,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The cancel button does nothing beyond the
                                        // instrumentation enter and exit hooks.
                                        NBSActionInstrumentation.onClickEventEnter(view);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                })
                        .positiveButtonTextColor(SystemServiceManager.getAppContext().getColor(
                                R.color.kidswatch_common_nagetive_btn_txt_color))
                        .positiveButton(R.string.kidswatch_remind_watch_authorize_send,
                                view -> {
                                    NBSActionInstrumentation.onClickEventEnter(view);
                                    // The activity is checked again because the click may come
                                    // long after the dialog was shown.
                                    if (!callingAct.isFinishing() && !callingAct.isDestroyed()) {
                                        sendWeChatMsg(type, callingAct);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                })
                        .build();
        commonDialog.show();
    }

    public void updateMessageSetting(String key, int value) {
        try {
            // Has no effect until getMessageSettingEnabled has loaded the map. After that, the
            // whole map, not just the changed key, is serialized and sent.
            if (mMessageSettingsMap != null) {
                mMessageSettingsMap.put(key, value);
                String messageSettings = JSON.toJSONString(mMessageSettingsMap);
                WeChatRepository.getInstance().updateMessageSettings(messageSettings);
            }
        } catch (Exception e) {
            Console.log.e(TAG, "updateMessageSettings error = " + e.getMessage());
        }
    }

    /**
     * 更新本地新消息提醒设置
     */
    public void updateNewNotify(String key, int value) {
        try {
            // Changes only the in-memory map. Nothing is sent or persisted here, and a later
            // reload by getMessageSettingEnabled replaces the change.
            if (mMessageSettingsMap != null) {
                mMessageSettingsMap.put(key, value);
                String messageSettingsNotify = JSON.toJSONString(mMessageSettingsMap);
            }
        } catch (Exception e) {
            Console.log.e(TAG, "updateMessageSettings error = " + e.getMessage());
        }
    }

    public interface OnMessageResultListener {
        void getResult(boolean isOpen);
    }

    public interface OnGetSettingListener {
        void getResult();

        /**
         * Default no-op, so callers that only care about success need to implement getResult
         * alone.
         */
        default void onFail() {
        }
    }

    public void updateSettings(List<WatchSettingsBean.SettingsBean> settingsList,
            OnUpdateSettingListener settingListener) {
        Map<String, Object> params = new HashMap<>();
        // The same list object is both sent and merged into the cache, so the cache then holds the
        // caller's entries.
        params.put("settings", settingsList);
        reallyUpdateSettings(settingsList, params, settingListener);
    }

    public void updateSettings(String uri, String value, OnUpdateSettingListener settingListener) {
        Map<String, Object> params = new HashMap<>();
        List<WatchSettingsBean.SettingsBean> settingsList = new ArrayList<>();
        // Builds one entry with only uri and value set; its ts is whatever SettingsBean starts
        // with. A returned entry replaces it only when the server's ts is larger.
        WatchSettingsBean.SettingsBean settings = new WatchSettingsBean.SettingsBean();
        settings.setUri(uri);
        settings.setValue(value);
        settingsList.add(settings);
        params.put("settings", settingsList);
        Console.log.d((Object) ("updateSettings_params:" + params.toString()));
        reallyUpdateSettings(settingsList, params, settingListener);
    }

    public interface OnUpdateSettingListener {
        /**
         * Called with true after a successful, non-null response, and with false after a failure
         * once the rollback is done.
         */
        void updateResult(boolean isSuccess);
    }

}
