/*
 * Keeps process-wide state for the linked-device component and offers static helpers around it.
 * The state is a device-change counter, guide and restart flags, a smart-device flag and the
 * current device list. The product ID comes from a cache, then the bound device, then stored
 * device info. It keys a per-product global module switch string kept in shared preferences.
 * Repeater capability is taken from a saved copy or fetched through the entity, and then the WLAN
 * mode is queried. Each finished check writes two "True"/"False" strings to MCCache, posts an
 * optional runnable and sends a broadcast. Other helpers block copy and paste on edit fields,
 * parse integers and open a guide activity.
 */
package com.hihonor.comp.link.entity.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.httpclient.ExHttpClient;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.BroadcastManagerUtil;
import com.hihonor.comp.common.lib.utils.CommonCallback;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeCapResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanModeResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Utils
 *
 */
public class Utils {

    /**
     * 弹窗状态-用户划动
     */
    private static final int POPUP_STATUS_TOUCH = 4;

    /**
     * 弹窗状态-已经弹过了
     */
    private static final int POPUP_STATUS_ALREADY_PROMPTED = 5;

    /**
     * HS
     */
    public static final int HS_OPEN = 1;

    /**
     * HS切换HSA
     */
    public static final int HS_TO_HSA = 2;

    /**
     * HSA切换HS
     */
    public static final int HSA_TO_HS = 3;

    /**
     * MBB通用产品ID
     */
    private static final String MBB_COMMON_PRODUCT_ID = "XXXM";

    /**
     * Returned by parseStringToNumber for empty or non-numeric input. Input "-1" also parses to
     * -1, so callers cannot tell a bad string from that value.
     */
    private static final int DEFAULT_ERROR_CODE = -1;

    /**
     * Hilink普通模式
     */
    private static final int HS_MODE = 0;

    /**
     * HiLink节点模式
     */
    private static final int HSA_MODE = 1;

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Written only by setNeedStartHomeWhenRestart and read only by isNeedStartHomeWhenRestart. No
     * other method here reads or changes it.
     */
    private static boolean sIsNeedStartHomeWhenRestart = false;

    private static int sPopupStatusCount = 0;

    /**
     * setDeviceList replaces this reference as given, and getDeviceList hands back that same list.
     * It must not be set to null, because isNameRepeat calls size() on it without a check.
     */
    private static List<Device> sDeviceList = new ArrayList<>();

    /**
     * Held only through setNeedGotoGuide and getNeedGotoGuide. reallyGotoGuide does not consult
     * it.
     */
    private static boolean sIsNeedGotoGuide = false;

    // 设备变更标志
    private static int sDeviceChangeFlag = 0;

    /**
     * Written only through setIsSmartDevice and read through getIsSmartDevice.
     */
    private static boolean sIsSmartDevice = false;

    /**
     * Utils
     */
    private Utils() {
    }

    /**
     * autoAddDeviceChangeFlag
     */
    public static void autoAddDeviceChangeFlag() {
        // Each call raises the counter by one, and nothing here resets it. reallyGotoGuide passes
        // its current value as the "device_change_flag" extra, so the guide screen learns whether
        // any change was seen.
        sDeviceChangeFlag += 1;
        LogUtil.info(TAG, "auto add deviceChangeFlag = ", sDeviceChangeFlag);
    }

    /**
     * 获取设备变更标志位
     *
     * @return 0: 没有变化，其他：监听到有设备变化
     */
    public static int getDeviceChangeFlag() {
        return sDeviceChangeFlag;
    }

    /**
     * getDeviceInfo
     *
     * @return DeviceInfoEntityModel
     */
    private static DeviceInfoEntityModel getDeviceInfo() {
        // Reads the stored device info string and turns it into a model through
        // makeResponseEntity. The result is null when the builder gives back anything other than a
        // DeviceInfoEntityModel.
        final String value = DataBaseApi.getDeviceInfo();
        return makeResponseEntity(value);
    }

    /**
     * getDeviceList
     *
     * @return List<Device>
     */
    public static List<Device> getDeviceList() {
        return sDeviceList;
    }

    /**
     * getGlobalModuleSwitchFromSp
     *
     * @return GlobalModuleSwitchIoEntityModel
     */
    public static GlobalModuleSwitchIoEntityModel getGlobalModuleSwitchFromSp() {
        // The generic MBB product ID never gets a stored value, because saveGlobalModuleSwitch
        // skips it too. For that ID, or for a missing or empty stored string, the result is null.
        String proId = getProId();
        if (!TextUtils.equals(proId, MBB_COMMON_PRODUCT_ID)) {
            // The preference key is the SHA-256 of the product ID followed by a fixed suffix, so
            // each product keeps its own switch string.
            String globalModuleSwitch = HonorRouterSharePreferenceUtil.getString(
                    CommonLibUtils.encodeSha256(proId) + "key_is_global_module_switch", "");
            if (!TextUtils.isEmpty(globalModuleSwitch)) {
                // Parsing also saves the same string again under the same key, since
                // parserGlobalModuleFunction calls saveGlobalModuleSwitch.
                return parserGlobalModuleFunction(globalModuleSwitch);
            }
        }
        return null;
    }

    /**
     * getIsSmartDevice
     *
     * @return boolean
     */
    public static boolean getIsSmartDevice() {
        return sIsSmartDevice;
    }

    /**
     * getNeedGotoGuide
     *
     * @return boolean
     */
    public static boolean getNeedGotoGuide() {
        return sIsNeedGotoGuide;
    }

    /**
     * getProId
     *
     * @return String
     */
    public static String getProId() {
        // First source: the cached product ID. The cache key depends on whether the HTTP client is
        // set to the outdoor domain.
        String proId = ExHttpClient.getOutdoorDomain() ? MCCache.getStringData("outdoor_router_prodId")
                : MCCache.getStringData("master_router_prodId");
        if (!TextUtils.isEmpty(proId)) {
            return proId;
        }
        // Second source: the smart-device info of the bound device. It is used only when every
        // link in the chain is non-null and the ID is not empty.
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null && device.getDeviceInfo() != null) {
            if (device.getDeviceInfo().getSmartDevInfo() != null) {
                String deviceProId = device.getDeviceInfo().getSmartDevInfo().getProdId();
                if (!TextUtils.isEmpty(deviceProId)) {
                    return device.getDeviceInfo().getSmartDevInfo().getProdId();
                }
            }
        }
        // Last source: the device info stored in the database. This is parsed anew on every call
        // that reaches here.
        DeviceInfoEntityModel deviceInfoEntityModel = getDeviceInfo();
        if (deviceInfoEntityModel != null && !TextUtils.isEmpty(deviceInfoEntityModel.getSmartDevProdId())) {
            proId = deviceInfoEntityModel.getSmartDevProdId();
        }
        // If all three sources miss, this returns the first, empty cache value, which may be null
        // or "". Callers must check for that.
        return proId;
    }

    /**
     * getWlanModeStatus
     *
     * @param entity        entity
     * @param repeatHandler repeatHandler
     * @param repeatRunner  repeatRunner
     * @param commonCallback commonCallback
     */
    public static void getWlanModeStatus(final Context context, final Entity entity, final Handler repeatHandler, final Runnable repeatRunner,
        final CommonCallback commonCallback) {
        // With a null entity nothing is cached, the callback is not called and the runnable is not
        // posted.
        if (entity == null) {
            return;
        }

        // A saved capability skips the network query. In this branch the callback fires before the
        // WLAN mode query starts, while in the fetch branch it fires only after the capability
        // reply arrives.
        WlanModeCapResponseEntityModel wlanModeCapResponseEntityModelSave = CommonUtil.getBindDeviceSecondCapability();
        if (wlanModeCapResponseEntityModelSave != null) {
            if (commonCallback != null) {
                commonCallback.onResponse();
            }
            getWlanModelStatue(context, entity, wlanModeCapResponseEntityModelSave, repeatHandler, repeatRunner);
        } else {
            entity.getWlanModeCap(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel baseEntityModel) {
                    if (baseEntityModel instanceof WlanModeCapResponseEntityModel
                        && baseEntityModel.errorCode == 0) {
                        WlanModeCapResponseEntityModel wlanModeCapResponseEntityModel
                            = (WlanModeCapResponseEntityModel) baseEntityModel;
                        // Saving the successful capability lets the next call take the cached
                        // branch and skip getWlanModeCap.
                        CommonUtil.setBindDeviceSecondCapability(wlanModeCapResponseEntityModel);

                        LogUtil.debug(TAG, "----getWlanModeStatus----getWlanModeCap cap is:",
                            wlanModeCapResponseEntityModel.getIsSupportRepeater());
                        getWlanModelStatue(context, entity, wlanModeCapResponseEntityModel, repeatHandler, repeatRunner);
                    } else {
                        // On a failed or wrong-typed reply nothing is saved, so the next call
                        // queries again. For now both flags become "False".
                        setCacheAndRunnable(context, "False", "False", repeatHandler, repeatRunner);
                    }
                    if (commonCallback != null) {
                        commonCallback.onResponse();
                    }
                }
            });
        }
    }

    /**
     * getWlanModelStatue
     *
     * @param context
     * @param entity
     * @param wlanModeCapResponseEntityModel
     * @param repeatHandler
     * @param repeatRunner
     */
    public static void getWlanModelStatue(final Context context, final Entity entity,
        WlanModeCapResponseEntityModel wlanModeCapResponseEntityModel, final Handler repeatHandler,
        final Runnable repeatRunner) {
        // The mode is queried only when repeater support equals 1. Any other value, or a null
        // entity or model, writes "False"/"False" at once.
        if (entity != null && wlanModeCapResponseEntityModel != null
            && wlanModeCapResponseEntityModel.getIsSupportRepeater() == 1) {
            entity.getWlanMode(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel baseEntityModel) {
                    boolean isBind = false;
                    if (baseEntityModel instanceof WlanModeResponseEntityModel
                        && baseEntityModel.errorCode == 0) {
                        WlanModeResponseEntityModel wlanModeResponseEntityModel
                            = (WlanModeResponseEntityModel) baseEntityModel;
                        LogUtil.debug(TAG, "-getWlanModeStatus----getWlanMode mode is:",
                            wlanModeResponseEntityModel.getWlanMode());

                        // A HiLink status of 1 or 3 counts as bound.
                        if (wlanModeResponseEntityModel.getHiLinkStatus() == 3
                            || wlanModeResponseEntityModel.getHiLinkStatus() == 1) {
                            isBind = true;
                        }
                        // For example, WLAN mode 3 gives "True"/"True" whatever the status. Mode 0
                        // with status 1 gives "True"/"True" when not local, and "True"/"False"
                        // when local.
                        if (wlanModeResponseEntityModel.getWlanMode() == 3
                            || (!HomeDeviceManager.isbLocal() && isBind)) {
                            setCacheAndRunnable(context, "True", "True", repeatHandler,
                                repeatRunner);
                        } else {
                            setCacheAndRunnable(context, "True", "False", repeatHandler,
                                repeatRunner);
                        }
                    } else {
                        // An error reply still marks the repeater as supported, because the
                        // capability said so, but marks repeater mode as off.
                        setCacheAndRunnable(context, "True", "False", repeatHandler,
                            repeatRunner);
                    }
                }
            });
        } else {
            setCacheAndRunnable(context, "False", "False", repeatHandler, repeatRunner);
        }
    }

    /**
     * 管家重名检测
     *
     * @param device device
     * @return true 重名
     */
    public static boolean isNameRepeat(Device device) {
        // A null device, or a list of zero or one entries, cannot hold a duplicate name. The log
        // text is the same in both cases.
        if (device == null || getDeviceList().size() <= 1) {
            LogUtil.error(TAG, "only one device");
            return false;
        }
        int repeatCount = 0;
        // The count includes the device itself when it is in the list, so the threshold is above
        // one. For example, names A, A, B checked against an A in that list give 2 and return
        // true. An A that is not in the list, beside a single A, gives 1 and returns false.
        for (Device item : getDeviceList()) {
            if (device.getFriendlyName() != null && item != null
                && device.getFriendlyName().equals(item.getFriendlyName())) {
                LogUtil.debug(TAG, "find same device name");
                repeatCount += 1;
            }
        }
        if (repeatCount > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isNeedStartHomeWhenRestart
     *
     * @return boolean
     */
    public static boolean isNeedStartHomeWhenRestart() {
        return sIsNeedStartHomeWhenRestart;
    }

    /**
     * makeResponseEntity
     *
     * @param obj obj
     * @return DeviceInfoEntityModel
     */
    private static DeviceInfoEntityModel makeResponseEntity(String obj) {
        // A new builder is made on each call. Only a DeviceInfoEntityModel result is passed on,
        // and any other type becomes null.
        DeviceInfoBuilder builder = new DeviceInfoBuilder();
        BaseEntityModel baseEntityModel = builder.makeResponseEntity(obj);
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            return (DeviceInfoEntityModel) baseEntityModel;
        } else {
            return null;
        }
    }

    /**
     * 禁止输入框复制粘贴编辑
     *
     * @param editText 输入框
     */
    public static void notAllowCopy(EditText editText) {
        if (editText == null) {
            return;
        }
        // Turning off long click and selection blocks most ways to start selecting text. The
        // callback below covers any selection that still starts.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // 禁用软键盘全屏输入界面
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the selection action mode, so no copy, cut or paste
                // menu appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * parseStringToNumber
     *
     * @param input input
     * @return int
     */
    public static int parseStringToNumber(String input) {
        int num;
        // For example, "12" gives 12. "1.5", "abc", null or "" give -1, and only the parse
        // failures are logged.
        if (TextUtils.isEmpty(input)) {
            return DEFAULT_ERROR_CODE;
        }
        try {
            num = Integer.parseInt(input);
        } catch (NumberFormatException ex) {
            num = DEFAULT_ERROR_CODE;
            LogUtil.warn(TAG, "Integer.parseInt Exception");
        }
        return num;
    }

    /**
     * parserGlobalModuleFunction
     *
     * @param data data
     * @return GlobalModuleSwitchIoEntityModel
     */
    public static GlobalModuleSwitchIoEntityModel parserGlobalModuleFunction(String data) {
        // Null or empty data returns a default model rather than null, and nothing is saved.
        GlobalModuleSwitchIoEntityModel entityModel = new GlobalModuleSwitchIoEntityModel();
        if (!TextUtils.isEmpty(data)) {
            // The string is saved before it is parsed, so data is stored even if the XML turns out
            // to map to nothing.
            saveGlobalModuleSwitch(data);
            // The XML is loaded into a map and copied onto the model fields. Then five features
            // are forced to 0, whatever the data said.
            Parser.setEntityValue(XmlParser.loadXmlToMap(data), entityModel);
            entityModel.setUsbDongleEnable(0);
            entityModel.setAiEnable(0);
            entityModel.setFileTransferEnable(0);
            entityModel.setOneKeyQoS(0);
            entityModel.setOpenEeEnable(0);
        }
        return entityModel;
    }

    /**
     * reallyGotoGuide
     *
     * @param context         context
     * @param isFromSmhActive 是否为渠道引导
     */
    public static void reallyGotoGuide(Context context, boolean isFromSmhActive) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // Devices that support auto-upgrade go to the first-guide screen; all others go to the
        // diagnose screen.
        boolean supportAutoUpgrade = CommonUtil.isSupportAutoUpgrade();
        LogUtil.debug(TAG, "reallyGotoGuide,isSmartDevice:", isFromSmhActive, "isSupportAutoUpgrade: ",
            supportAutoUpgrade);
        if (supportAutoUpgrade) {
            intent.setClassName(context, "com.hihonor.smarthome.hilink.activity.FirstGuideActivity");
        } else {
            intent.setClassName(context, "com.hihonor.smarthome.hilink.activity.DiagnoseActivity");
        }
        // The target activity is named by a class string, so it must exist under that exact name
        // or startActivity will fail.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("device_change_flag", getDeviceChangeFlag());
        LogUtil.debug(TAG, "reallyGotoGuide : DEVICE_CHANGE_FLAG = ", getDeviceChangeFlag());
        // "ISFRIST" is true in both branches. Only "is_channel_guide" follows isFromSmhActive.
        if (isFromSmhActive) {
            intent.putExtra("ISFRIST", true);
            intent.putExtra("is_channel_guide", true);
        } else {
            intent.putExtra("ISFRIST", true);
            intent.putExtra("is_channel_guide", false);
        }
        context.startActivity(intent);
    }

    /**
     * saveGlobalModuleSwitch
     *
     * @param data data
     */
    public static void saveGlobalModuleSwitch(String data) {
        // Empty data is never stored, so an old value stays in place rather than being blanked.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String proId = getProId();
        // The write uses the same hashed key and the same common-ID exclusion as
        // getGlobalModuleSwitchFromSp, which keeps reads and writes paired.
        if (!TextUtils.isEmpty(proId) && !TextUtils.equals(proId, MBB_COMMON_PRODUCT_ID)) {
            HonorRouterSharePreferenceUtil.setString(
                CommonLibUtils.encodeSha256(proId) + "key_is_global_module_switch", data);
        }
    }

    /**
     * setCacheAndRunnable
     *
     * @param sinCache          sinCache
     * @param commonRepeaterOpen commonRepeaterOpen
     * @param repeatHandler     repeatHandler
     * @param repeatRunner      repeatRunner
     */
    public static void setCacheAndRunnable(Context context, String sinCache, String commonRepeaterOpen,
        Handler repeatHandler, Runnable repeatRunner) {
        // sinCache goes under "support_repeater" and commonRepeaterOpen under "repeater_mode".
        // Readers of these keys expect the literal strings "True" or "False".
        MCCache.setStringData("support_repeater", sinCache);
        MCCache.setStringData("repeater_mode", commonRepeaterOpen);
        // The cache is written before the runnable is posted, so the runnable always sees the new
        // values. Both handler and runnable must be non-null for the post to happen.
        if (repeatHandler != null && repeatRunner != null) {
            repeatHandler.post(repeatRunner);
        }
        Intent intent = new Intent();
        // The broadcast goes out on every call, after the cache update, so receivers that read
        // MCCache get the values just stored.
        intent.setAction("com.hihonor.mw.isrepeater");
        BroadcastManagerUtil.sendBroadcast(context, intent);
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up in
     * getDeviceList and isNameRepeat.
     */
    public static void setDeviceList(List<Device> deviceList) {
        Utils.sDeviceList = deviceList;
    }

    public static void setIsSmartDevice(boolean isSmartDevice) {
        Utils.sIsSmartDevice = isSmartDevice;
    }

    /**
     * setNeedGotoGuide
     *
     * @param needGotoGuide 是否需要跳转引导
     */
    public static void setNeedGotoGuide(boolean needGotoGuide) {
        Utils.sIsNeedGotoGuide = needGotoGuide;
    }

    /**
     * 设置重启后是否需要再次启动home
     *
     * @param needStartHomeWhenRestart boolean
     */
    public static void setNeedStartHomeWhenRestart(boolean needStartHomeWhenRestart) {
        Utils.sIsNeedStartHomeWhenRestart = needStartHomeWhenRestart;
    }
}
