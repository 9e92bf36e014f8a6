/*
 * Static helpers for the router setup guide: capability checks, device-info lookup, time-zone
 * formatting, web requests and starting other screens. isSupportGuideCap gates
 * getNewestDeviceInfoModel, which prefers a stored device-info string over the cached model when
 * both report the same serial number. getStandardGmtZone builds a GMT+hh:mm style key that
 * getTimeZoneList matches against "@"-separated time-zone entries. The request helpers build GET
 * or POST parameters for the router's wizard endpoints and hand the callback to WebApiUtil. The
 * navigation helpers start activities by class name with fixed extras and return early when the
 * context is null.
 */
package com.hihonor.routerplugin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.BroadcastManagerUtil;
import com.hihonor.comp.common.lib.utils.HomeBiReportUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.ui.base.RouterManagerActivity;
import com.hihonor.comp.link.entity.base.GetParams;
import com.hihonor.comp.link.entity.base.OnWebReqCallback;
import com.hihonor.comp.link.entity.base.PostParams;
import com.hihonor.comp.link.entity.base.WebApiUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.backup.BackupCipherInputResult;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.TimeZoneEntityModel;
import com.hihonor.comp.link.entity.entity.model.WizardConfigInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WizardOptimizeDevInfoModel;
import com.hihonor.comp.link.entity.manager.BackupCfgManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 引导 Util
 *
 */
public final class GuideUtil {
    public static final int SUPPORT_USER_IMPROVE = 1;

    /**
     * 支持协议升级
     */
    public static final int SUPPORT_PROTOCOL = 1;

    /**
     * 海外路由器
     */
    public static final int OVERSEA_ROUTER = 1;

    /**
     * 不支持
     */
    public static final int NOT_SUPPORT = 0;

    /**
     * 协议升级详情-AX协议
     */
    public static final String PROTOCOL_MODE_AX = "802.11ax";

    /**
     * 更新的type  PARAM_TYPE
     */
    public static final String PARAM_TYPE = "type";

    /**
     * 默认更新开始时间 "03:00"
     */
    public static final String DEFAULT_UPDATE_START_TIME = "03:00";

    /**
     * 默认更新结束时间 "05:00"
     */
    public static final String DEFAULT_UPDATE_END_TIME = "05:00";
    public static final String ACTIVITY_GUIDE = "activity_guide";
    public static final String ACTIVITY_CFG_FIND = "activity_cfg_find";

    /**
     * 默认异常IP
     */
    public static final String DEFAULT_EXCEPTION_IP = "0.0.0.0";

    private static final String TAG = GuideUtil.class.getSimpleName();
    private static final String DATE_FORMAT = "T";
    private static final String GMT_SPACE = " ";
    private static final String GMT_COLON = ":";

    private static final String SPLIT = "@";
    private static final String ORIGINAL_MINUTE = "00";
    private static final String GMT_FORMAT_EAST = "GMT+";
    private static final String GMT_FORMAT_WEST = "GMT-";
    private static final String GMT_FORMAT_EAST_PADDING = "GMT+0";
    private static final String GMT_FORMAT_WEST_PADDING = "GMT-0";
    private static final String USER_INFO = "UserInfo";
    private static final String USER_UPGRADE_CONFIG = "UserUpgradeConfig";
    private static final String USER_PRIVACY = "UserPrivacy";
    private static final String TIME_INFO = "TimeInfo";
    private static final int INIT_SIZE = 10;
    private static final int ERROR_COUNT = 3;
    private static final int ERROR_LIMIT_TIME = 300000;
    /**
     * Hours below this value get a leading zero in getStandardGmtZone.
     */
    private static final int ZERO_PADDING_VALUE = 10;
    private static final String LANGUAGE = "lang";
    /**
     * 此接口用来判断引导页是否支持该能力
     */
    private static final String DEVICE_INFO_TYPE_GUIDE = "type=wizards";
    /**
     * An entry needs more than this many "@"-separated parts, because the index is read from part
     * 2.
     */
    private static final int ERROR_TIME_ZONE = 2;
    /**
     * Minutes per hour, used to split the offset into an hour part and a minute part.
     */
    private static final int BASIC_TIME_CONVERSION = 60;
    /**
     * Milliseconds per minute, used to turn the raw offset into minutes.
     */
    private static final int MINUTE_CONVERSION = 60000;

    private GuideUtil() {

    }

    public static void dismissDialog(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            try {
                // dismiss can throw these when the dialog's window is no longer attached; they are
                // logged and swallowed so callers need not guard the call.
                dialogInterface.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "dismissDialog IllegalArgumentException");
            } catch (WindowManager.BadTokenException e) {
                LogUtil.error(TAG, "dismissDialog BadTokenException");
            }
        }
    }

    public static String getCurrentLocalTime() {
        final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.ENGLISH);
        String localTime = "";
        try {
            // The space between date and time becomes "T", giving yyyy-MM-ddTHH:mm:ss;
            // Locale.ENGLISH keeps the digits ASCII whatever the device language, and the caught
            // exception leaves the empty string as the result.
            localTime = sdf.format(new Date()).replaceAll(" ", DATE_FORMAT);
        } catch (ParseException e) {
            LogUtil.error(TAG, "getCurrentLocalTime ParseException");
        }
        return localTime;
    }

    /**
     * 进入引导页拉取路由设备类型接口
     *
     * @param callback 回调函数
     */
    public static void getGuideDeviceInfo(OnWebReqCallback<WizardOptimizeDevInfoModel> callback) {
        // Queries device info with the wizard type parameter; the response is delivered to
        // callback.
        WebApiUtil.getObjAsync(new GetParams("/api/system/deviceinfo")
            .add(PARAM_TYPE, DEVICE_INFO_TYPE_GUIDE)
            .toUrl(), callback);
    }

    /**
     * 进入引导页拉取协议版本信息、时间等接口
     *
     * @param lang     语言版本
     * @param callback 回调函数
     */
    public static void getGuideOtherInfo(String lang,
        OnWebReqCallback<WizardConfigInfoEntityModel> callback) {
        // Reads the wizard configuration for the given language; callback receives the parsed
        // model.
        WebApiUtil.getObjAsync(new GetParams("/api/app/wizards")
            .with(LANGUAGE, lang)
            .toUrl(), callback);
    }

    /**
     * 返回缓存的或者sp中设备信息
     *
     * @return DeviceInfoEntityModel
     */
    public static DeviceInfoEntityModel getNewestDeviceInfoModel() {
        // 首先判断路由器设备是否支持改能力
        if (!isSupportGuideCap()) {
            return null;
        }
        // Null is returned both when the guide is not supported and when the cache holds no
        // DeviceInfoEntityModel.
        BaseEntityModel modelCache = MCCache.getModelData("device-info");
        if (!(modelCache instanceof DeviceInfoEntityModel)) {
            return null;
        }
        DeviceInfoEntityModel deviceInfoEntityModelCache = (DeviceInfoEntityModel) modelCache;
        String info = DataBaseApi.getInternalStorage("cur_hilink_info2");
        DeviceInfoEntityModel devInfo = makeResponseEntity(info);
        // The stored copy is used only when it parses and its serial number equals a non-empty
        // cached serial, so stored data for a different serial is never returned; otherwise the
        // cached model wins.
        boolean isSame = devInfo != null
            && !TextUtils.isEmpty(deviceInfoEntityModelCache.getSerialNumber())
            && TextUtils.equals(deviceInfoEntityModelCache.getSerialNumber(),
            devInfo.getSerialNumber());
        if (isSame) {
            return devInfo;
        }
        return deviceInfoEntityModelCache;
    }

    /**
     * 获取标准GMT时区
     *
     * @return 标准时区
     */
    public static String getStandardGmtZone() {
        Calendar calendar = Calendar.getInstance();
        // ZONE_OFFSET is the raw offset without daylight saving, so the result does not change
        // across DST.
        int rawOffSet = calendar.get(Calendar.ZONE_OFFSET);
        // 一分钟毫秒数
        int gmtOffsetMin = rawOffSet / MINUTE_CONVERSION;
        String minuteValue;
        // Example: +5:30 gives 19800000 ms, 330 minutes, remainder 30 and hour 5, producing
        // GMT+05:30; -3:30 gives -210 minutes, remainder -30 (absolute 30) and hour -3, producing
        // GMT-03:30; whole-hour offsets use "00".
        if (gmtOffsetMin % BASIC_TIME_CONVERSION != 0) {
            minuteValue = String.valueOf(Math.abs(gmtOffsetMin % BASIC_TIME_CONVERSION));
        } else {
            minuteValue = ORIGINAL_MINUTE;
        }
        int gmtZoneHour = gmtOffsetMin / BASIC_TIME_CONVERSION;
        String gmtTimeZone;
        if (gmtZoneHour >= 0) {
            // Two-digit hours skip the padding prefix, so +10:00 gives GMT+10:00.
            if (Math.abs(gmtZoneHour) >= ZERO_PADDING_VALUE) {
                gmtTimeZone = GMT_FORMAT_EAST + Math.abs(gmtZoneHour) + GMT_COLON + minuteValue;
            } else {
                gmtTimeZone =
                        GMT_FORMAT_EAST_PADDING + Math.abs(gmtZoneHour) + GMT_COLON + minuteValue;
            }
        } else {
            if (Math.abs(gmtZoneHour) >= ZERO_PADDING_VALUE) {
                gmtTimeZone = GMT_FORMAT_WEST + Math.abs(gmtZoneHour) + GMT_COLON + minuteValue;
            } else {
                gmtTimeZone =
                        GMT_FORMAT_WEST_PADDING + Math.abs(gmtZoneHour) + GMT_COLON + minuteValue;
            }
        }
        LogUtil.debug(TAG, "getStandardGMTZone =", gmtTimeZone);
        return gmtTimeZone;
    }

    /**
     * 返回时区list列表用来设置map
     *
     * @param timeAreaArr 获取所有时区列表数组
     * @return List<TimeZoneEntityModel>
     */
    @NonNull
    public static List<TimeZoneEntityModel> getTimeZoneList(String[] timeAreaArr) {
        List<TimeZoneEntityModel> resultList = new ArrayList<>(INIT_SIZE);
        String defaultTimeZone = getStandardGmtZone();
        // A null array returns an empty list; otherwise the result holds at most one item, because
        // the loop stops at the first match.
        if (timeAreaArr == null || TextUtils.isEmpty(defaultTimeZone)) {
            return resultList;
        }
        for (int i = 0; i < timeAreaArr.length; i++) {
            if (TextUtils.isEmpty(timeAreaArr[i])) {
                continue;
            }
            String[] splitStrings = timeAreaArr[i].split(SPLIT);
            // Skips entries with fewer than three parts, since the index is read from part 2.
            if (splitStrings.length <= ERROR_TIME_ZONE) {
                continue;
            }
            // Spaces are removed from the key before comparing, so an entry written as "GMT
            // +05:30" still matches the unspaced value from getStandardGmtZone, while the item
            // keeps the original text.
            String splitKey = splitStrings[0].replace(GMT_SPACE, "");
            if (TextUtils.equals(defaultTimeZone, splitKey)) {
                TimeZoneEntityModel item = new TimeZoneEntityModel();
                item.setTimeZoneIndex(NumberParser.parseStringNum(splitStrings[2]));
                item.setTimeZone(splitStrings[0]);
                resultList.add(item);
                break;
            }
        }
        return resultList;
    }

    /**
     * 跳转网络诊断
     *
     * @param context  上下文
     * @param flag 是否为刚进入引导页标识
     */
    public static void gotoDiagnoseActivity(Context context, boolean flag) {
        // The device type is read only for the log message.
        Entity.EquipmentType deviceType = Entity.getDeviceType();
        if (context == null) {
            LogUtil.warn(TAG, "not goto DiagnoseActivity, context is null or deviceType =",
                deviceType);
            return;
        }

        Intent mIntent = new Intent();
        mIntent.setClassName(context, "com.hihonor.routerplugin.activity.DiagnoseActivity");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The diagnose screen receives the current device-change flag and the guide flag as
        // extras.
        mIntent.putExtra("device_change_flag",
            com.hihonor.comp.link.entity.utils.Utils.getDeviceChangeFlag());
        mIntent.putExtra("ISFRIST", true);
        mIntent.putExtra("is_channel_guide", flag);
        context.startActivity(mIntent);
    }

    /**
     * gotoHtml
     *
     * @param context context
     * @param url     url
     * @param title   title
     */
    public static void gotoHtml(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        // Opens RouterManagerActivity with the url and title; the two from_ flags mark the launch
        // as coming from the guide.
        Intent intent = new Intent();
        intent.putExtra("wifi_user_ruter_manager_url", url);
        intent.putExtra("web_activity_titile", title);
        intent.putExtra("from_first_guide_activity", true);
        intent.putExtra("from_guide_welcome_activity", true);
        intent.setClassName(context, RouterManagerActivity.class.getName());
        context.startActivity(intent);
    }

    /**
     * goto LanSettingActivity
     *
     * @param context context
     */
    public static void gotoLanSettingActivity(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "not goto LanSettingActivity, context is null");
            return;
        }

        Intent intent = new Intent();
        // The target is named by string, so a rename of that class is not caught at compile time.
        intent.setClassName(context, "com.hihonor.mw.plugin.settings.activity.LanSettingActivity");
        intent.putExtra("is_small_system", true);
        context.startActivity(intent);
    }

    /**
     * 判断备份密码输入是否已不在锁定时间内
     *
     * @return boolean
     */
    public static boolean isLessBackupLimitCount() {
        BackupCfgManager.BackupConfigSp sp = new BackupCfgManager.BackupConfigSp();
        BackupCipherInputResult backupCipherInputResult = sp.getBackupCipherInputResult();
        // 如果无缓存，说明还未输入过密码
        if (backupCipherInputResult == null) {
            // No stored result means no password has been entered yet, so input is allowed.
            return true;
        }
        // Input is allowed once the stored next-allowed time is now or past.
        return backupCipherInputResult.getNextInputTime() <= System.currentTimeMillis();
    }

    public static boolean isMatchHwId(RouterCfgTable routerCfgTable, String hwId) {
        if (routerCfgTable == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a null hwId matches a table with a null
        // id as long as its cfg is non-empty.
        boolean isMatchHwId = TextUtils.equals(routerCfgTable.getHwId(), hwId)
            && !TextUtils.isEmpty(routerCfgTable.getCfg());
        if (isMatchHwId) {
            return true;
        }
        return false;
    }

    /**
     * 首先判断路由器设备是否支持该能力
     *
     * @return boolean
     */
    public static boolean isSupportGuideCap() {
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        boolean isSupport;
        if (device != null) {
            // For a bound device, support needs it to be not yet guided and its capability to
            // report channel-wizard support, so a device that has completed the guide gives false.
            isSupport = !device.isHasGuided() && (device.getDeviceCapability() != null)
                && device.getDeviceCapability().isSupportChannelWizard();
            LogUtil.info(TAG, "bindDevice, isSupportGuide =", isSupport);
        } else {
            // Without a bound device, the cached device-info model's home capability decides; any
            // missing piece gives false.
            DeviceInfoEntityModel deviceInfoEntityModel =
                CommonUtil.getCacheDeviceInfoModel();
            isSupport = (deviceInfoEntityModel != null) && (deviceInfoEntityModel.getHomeCap()
                != null) && deviceInfoEntityModel.getHomeCap().isSupportChannelWizard();
            LogUtil.info(TAG, "DeviceInfoEntityModel, isSupportGuide =", isSupport);
        }
        return isSupport;
    }

    /**
     * 请求设备信息返回数据解析成对象
     *
     * @param result 数据字符串
     * @return 设备信息对象
     */
    private static DeviceInfoEntityModel makeResponseEntity(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Any parse result that is not a DeviceInfoEntityModel yields null, as does empty input.
        BaseEntityModel modelData = new DeviceInfoBuilder().makeResponseEntity(result);
        if (modelData instanceof DeviceInfoEntityModel) {
            return (DeviceInfoEntityModel) modelData;
        }
        return null;
    }

    public static void publishGuideFailEvent() {
        // Sets the stored is_need_goto_guide preference to false.
        HonorRouterSharePreferenceUtil.setBoolean("is_need_goto_guide", false);
    }

    /**
     * sendRouterCheckBroadcast 用于发送广播，用以回到router首页时，触发检查远端路由信息接口。
     *
     * @param context 上下文
     */
    public static void sendRouterCheckBroadcast(Context context) {
        Intent intent = new Intent();
        // Receivers must register for this exact action string.
        intent.setAction("com.dorbebex.routerplugin.action.device.check.complete");
        LogUtil.info(TAG, "send RouterCheckBroadcast to check RouterDeviceInfo.");
        BroadcastManagerUtil.sendBroadcast(context, intent);
    }

    /**
     * 设置设备信息接口
     *
     * @param wizardConfigInfoModel 协议升级、时间等信息
     * @param callback              回调函数
     */
    public static void setWizardConfigInfo(WizardConfigInfoEntityModel wizardConfigInfoModel,
        OnWebReqCallback<String> callback) {
        // A null model returns without sending and without invoking callback, so a caller waiting
        // on it gets no response.
        if (wizardConfigInfoModel == null) {
            return;
        }
        // Posts the four parts of the model under fixed keys; the reply reaches callback as a
        // string.
        WebApiUtil.postStrAsync("/api/app/wizards", new PostParams()
            .with(USER_INFO, wizardConfigInfoModel.getUserInfo())
            .with(USER_UPGRADE_CONFIG, wizardConfigInfoModel.getUserUpgradeConfig())
            .with(USER_PRIVACY, wizardConfigInfoModel.getUserPrivacyInfo())
            .with(TIME_INFO, wizardConfigInfoModel.getTimeInfo()), callback);
    }

    /**
     * 启动指定设备上报
     */
    public static void startBiReport(Context context) {
        LogUtil.info(TAG, "startBiReport");
        BaseEntityModel modelData = MCCache.getModelData("device-info");
        // Nothing is reported unless the cache holds a DeviceInfoEntityModel.
        if (modelData instanceof DeviceInfoEntityModel) {
            DeviceInfoEntityModel deviceInfoEntityModel = (DeviceInfoEntityModel) modelData;
            String prdId = deviceInfoEntityModel.getSmartDevProdId();
            // An empty product id is only logged; the defaults are still set with it.
            if (TextUtils.isEmpty(prdId)) {
                LogUtil.warn(TAG, "startBiReport, prdId is empty");
            }
            HomeBiReportUtils.getInstance()
                .setDefaultParams(context, deviceInfoEntityModel.getSerialNumber(),
                    prdId,
                    deviceInfoEntityModel.getFriendlyNameFromRouter());
        }
    }
}
