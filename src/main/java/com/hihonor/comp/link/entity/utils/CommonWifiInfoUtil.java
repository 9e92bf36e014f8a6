/*
 * Reads the router's Wi-Fi basic settings asynchronously and reports one SSID, security mode and
 * key to a WifiInfoCallback. It also maps mode and id strings to band names and checks whether the
 * phone is on Wi-Fi. getWifiInfoData first looks in MCCache for the "module-switch" model; if none
 * is there, it fetches that model, caches it, and then calls getHomeWlanSetting.
 * getHomeWlanSetting matches the phone's current SSID against the router's entries, while
 * getHomeWlanSetting2g takes the first 2.4GHz entry. A successful query reports errorCode 0 even
 * when nothing matched; a failed one reports -1.
 */
package com.hihonor.comp.link.entity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.callback.WifiInfoCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.api.json.JsonGlobalApi;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel.WifiBasicItem;
import com.hihonor.comp.link.entity.entity.model.WifiInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CommonWifiInfoUtil {
    private static final String BAND_WIFI_6 = "/ax";

    private static final String NO_ACCOUNT_OR_ERROR_STRING = "905";

    private static final int NO_ACCOUNT_OR_PWD_ERROR = 905;

    private static final String SOFT_AP_FIXED_FIELD = "RY-";

    private static final String TAG = CommonWifiInfoUtil.class.getSimpleName();

    private static final String WIFI_BEACON_TYPE = "None";

    private static final String WIFI_BEACON_TYPE_BASIC = "Basic";

    private static final int WIFI_CONNECTED = 901;

    private static final String WIFI_CONNECTED_STRING = "901";

    private static final int WIFI_CONNECTING = 900;

    private static final String WIFI_CONNECTING_STRING = "900";

    private static final int WIFI_CONNECT_ERROR = 904;

    private static final String WIFI_CONNECT_ERROR_STRING = "904";

    private static final int WIFI_DISCONNECTED = 902;

    private static final String WIFI_DISCONNECTED_STRING = "902";

    private static final int WIFI_DISCONNECTING = 903;

    private static final String WIFI_DISCONNECTING_STRING = "903";

    public static final String WIFI_FREQUENCY_2G = "2.4GHz";

    public static final String WIFI_FREQUENCY_5G = "5GHz";

    public static final String WIFI_MODE_AUTO = "AUTO";

    public static final String WIFI_MODE_NONE = "NONE";

    public static final String WIFI_MODE_OPEN = "OPEN";

    public static final String WIFI_MODE_SHARE = "SHARE";

    private static final String WIFI_RADIO_2G = "Radio.1.Ssid";

    private static final String WIFI_RADIO_5G = "Radio.2.Ssid";

    private static final String[] WIFI_MODES = {"b", "g", "n", "b/g", "g/n", "b/g/n"};

    private CommonWifiInfoUtil() {
    }

    /**
     * Selects the key in the same way as handlerEncryptionType. For the "Basic" beacon type it
     * reads the WEP key stored under the key index as a string, for "None" it returns an empty
     * string, and for any other type it returns the WPA pre-shared key.
     */
    private static String getCipher(WifiBasicItem wifiBasicItem) {
        if (WIFI_BEACON_TYPE_BASIC.equals(wifiBasicItem.getBeaconType())) {
            return (String) wifiBasicItem.getWepKey().get(Integer.toString(wifiBasicItem.getWepKeyIndex()));
        }
        if (WIFI_BEACON_TYPE.equals(wifiBasicItem.getBeaconType())) {
            return "";
        }
        return wifiBasicItem.getWpaPreSharedKey();
    }

    private static void getGlobalModuleSwitch(Context context, final WifiInfoCallback wifiInfoCallback) {
        JsonGlobalApi.getGlobalModuleSwitch(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                // The cache is filled and the settings are read only on success; on a null model
                // or a nonzero errorCode nothing is cached and the callback is never invoked.
                if (baseEntityModel != null && baseEntityModel.errorCode == 0) {
                    LogUtil.info(CommonWifiInfoUtil.TAG, "getGlobalModuleSwitch success");
                    // This key must match the one read in getWifiInfoData, so later calls skip
                    // this request.
                    MCCache.setModelData("module-switch", baseEntityModel);
                    CommonWifiInfoUtil.getHomeWlanSetting(wifiInfoCallback, context);
                }
            }
        });
    }

    private static void getHomeWlanSetting(final WifiInfoCallback wifiInfoCallback, final Context context) {
        Entity.getIentity().getWlanBasicSettings(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                WifiInfoEntityModel wifiInfoEntityModel = new WifiInfoEntityModel();
                LogUtil.debug(CommonWifiInfoUtil.TAG, "getWlanBasicSettings success");
                if ((baseEntityModel instanceof WifiBasicSettingsIoEntityModel) && baseEntityModel.errorCode == 0) {
                    LogUtil.debug(CommonWifiInfoUtil.TAG, "getWlanBasicSettings errorCode == RESTFUL_SUCCESS");
                    Iterator<WifiBasicItem> iterator = ((WifiBasicSettingsIoEntityModel) baseEntityModel).getWifiBasicConfigList().iterator();
                    // The phone's current SSID is read once and compared against each entry the
                    // router returns.
                    String currentSsid = CommonLibUtils.getCurrentSsid(context);
                    while (true) {
                        if (iterator.hasNext()) {
                            WifiBasicItem item = iterator.next();
                            if (item != null) {
                                String wifiSsid = item.getWifiSsid();
                                // An entry matches when the current SSID equals its SSID, or
                                // equals it with "-APP" or "-NFC" appended; for example, current
                                // "Home-APP" matches entry "Home". It also matches when the
                                // current SSID is non-empty and contains "RY-", and then the first
                                // non-null entry is taken whatever its own SSID.
                                if (TextUtils.equals(currentSsid, wifiSsid) || TextUtils.equals(currentSsid, wifiSsid + "-APP") || TextUtils.equals(currentSsid, wifiSsid + "-NFC") || (!TextUtils.isEmpty(currentSsid) && (TextUtils.isEmpty(currentSsid) || currentSsid.contains(CommonWifiInfoUtil.SOFT_AP_FIXED_FIELD)))) {
                                    wifiInfoEntityModel.setWifiSsid(wifiSsid);
                                    LogUtil.info(CommonWifiInfoUtil.TAG, "SSID-->", CommonLibUtil.fuzzyData(wifiInfoEntityModel.getWifiSsid()));
                                    CommonWifiInfoUtil.handlerEncryptionType(wifiInfoEntityModel, item);
                                    // The first matching entry wins and the scan stops.
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    // Success is reported even when no entry matched, and then the model carries
                    // no SSID or password.
                    wifiInfoEntityModel.errorCode = 0;
                    wifiInfoCallback.getWifiInfo(wifiInfoEntityModel);
                    return;
                }
                LogUtil.info(CommonWifiInfoUtil.TAG, "get Ssid is Fail");
                wifiInfoEntityModel.errorCode = -1;
                wifiInfoCallback.getWifiInfo(wifiInfoEntityModel);
            }
        });
    }

    /**
     * With a null callback no request is sent at all.
     */
    public static void getHomeWlanSetting2g(final WifiInfoCallback wifiInfoCallback) {
        if (wifiInfoCallback != null) {
            Entity ientity = Entity.getIentity();
            LogUtil.debug(TAG, "getHomeWlanSetting_2G");
            ientity.getWlanBasicSettings(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel baseEntityModel) {
                    WifiInfoEntityModel wifiInfoEntityModel = new WifiInfoEntityModel();
                    if ((baseEntityModel instanceof WifiBasicSettingsIoEntityModel) && baseEntityModel.errorCode == 0) {
                        LogUtil.debug(CommonWifiInfoUtil.TAG, "getHomeWlanSetting2g errorCode == RESTFUL_SUCCESS");
                        WifiBasicSettingsIoEntityModel wifiBasicSettingsIoEntityModel = (WifiBasicSettingsIoEntityModel) baseEntityModel;
                        int index = 0;
                        while (true) {
                            if (index >= wifiBasicSettingsIoEntityModel.getWifiBasicConfigList().size()) {
                                break;
                            }
                            WifiBasicItem wifiBasicItem = (WifiBasicItem) wifiBasicSettingsIoEntityModel.getWifiBasicConfigList().get(index);
                            // The band is compared exactly with "2.4GHz"; the first such non-null
                            // entry is used and the loop ends.
                            if (wifiBasicItem != null && CommonWifiInfoUtil.WIFI_FREQUENCY_2G.equals(wifiBasicItem.getFrequencyBand())) {
                                // Reported as enabled only when both the SSID and the radio are
                                // enabled.
                                wifiInfoEntityModel.setEnabled(wifiBasicItem.isWifiSsidEnable() && wifiBasicItem.isWifiEnable());
                                wifiInfoEntityModel.setWifiSsid(wifiBasicItem.getWifiSsid());
                                LogUtil.info(CommonWifiInfoUtil.TAG, "2G SSID-->", CommonLibUtil.fuzzyData(wifiInfoEntityModel.getWifiSsid()));
                                if (CommonWifiInfoUtil.WIFI_BEACON_TYPE_BASIC.equals(wifiBasicItem.getBeaconType())) {
                                    // These literal values are the same as WIFI_MODE_SHARE and
                                    // WIFI_MODE_NONE.
                                    wifiInfoEntityModel.setWifiMode("SHARE");
                                    wifiInfoEntityModel.setWifiPassword((String) wifiBasicItem.getWepKey().get(Integer.toString(wifiBasicItem.getWepKeyIndex())));
                                } else if (CommonWifiInfoUtil.WIFI_BEACON_TYPE.equals(wifiBasicItem.getBeaconType())) {
                                    wifiInfoEntityModel.setWifiMode("NONE");
                                    wifiInfoEntityModel.setWifiPassword("");
                                } else {
                                    // For WPA types the mode is a localized resource label rather
                                    // than one of the WIFI_MODE constants.
                                    wifiInfoEntityModel.setWifiMode(App.getAppContext().getString(R.string.IDS_plugin_offload_label_wpa_wpa2_psk));
                                    wifiInfoEntityModel.setWifiPassword(wifiBasicItem.getWpaPreSharedKey());
                                }
                                break;
                            } else {
                                index++;
                            }
                        }
                        // As in getHomeWlanSetting, errorCode 0 is set even when the router listed
                        // no 2.4GHz entry.
                        wifiInfoEntityModel.errorCode = 0;
                        wifiInfoCallback.getWifiInfo(wifiInfoEntityModel);
                        return;
                    }
                    LogUtil.info(CommonWifiInfoUtil.TAG, "get Ssid is Fail");
                    wifiInfoEntityModel.errorCode = -1;
                    wifiInfoCallback.getWifiInfo(wifiInfoEntityModel);
                }
            });
        }
    }

    public static void getWifiInfoData(Context context, WifiInfoCallback wifiInfoCallback) {
        // A null context or callback returns silently and the callback gets nothing.
        if (context == null || wifiInfoCallback == null) {
            return;
        }
        // A missing entry or one of another type counts as not cached and triggers the
        // module-switch fetch first.
        if (MCCache.getModelData("module-switch") instanceof GlobalModuleSwitchIoEntityModel) {
            getHomeWlanSetting(wifiInfoCallback, context);
            return;
        }
        LogUtil.error(TAG, "getWifiInfoData moduleSwitchResult is not instanceof GlobalModuleSwitchIoEntityModel");
        getGlobalModuleSwitch(context, wifiInfoCallback);
    }

    public static String getWifiMode(String wifiMode) {
        String wifiModeReplace = "";
        if (!TextUtils.isEmpty(wifiMode)) {
            // Every "/ax" is removed; a null or empty input leaves an empty string.
            wifiModeReplace = wifiMode.replace(BAND_WIFI_6, wifiModeReplace);
        }
        LogUtil.debug(TAG, "wifiMode is : ", wifiMode, "wifiModeReplace is : ", wifiModeReplace);
        // Example: "b/g/n/ax" becomes "b/g/n", which is in WIFI_MODES, so the result is 2.4GHz.
        // "a/n/ac/ax" becomes "a/n/ac", which is not in the list, so the result is 5GHz. An empty
        // or unknown mode also yields 5GHz.
        return Arrays.asList(WIFI_MODES).contains(wifiModeReplace) ? WIFI_FREQUENCY_2G : WIFI_FREQUENCY_5G;
    }

    public static String getWifiModeWithId(String wifiId) {
        if (TextUtils.isEmpty(wifiId)) {
            return "";
        }
        // This is a substring test, and the 2.4GHz radio is checked first; any id naming neither
        // radio gives an empty string.
        if (wifiId.contains(WIFI_RADIO_2G)) {
            return WIFI_FREQUENCY_2G;
        }
        if (wifiId.contains(WIFI_RADIO_5G)) {
            return WIFI_FREQUENCY_5G;
        }
        LogUtil.error(TAG, "wifi id is error:", wifiId);
        return "";
    }

    private static void handlerEncryptionType(WifiInfoEntityModel wifiInfoEntityModel, WifiBasicItem wifiBasicItem) {
        if (WIFI_BEACON_TYPE_BASIC.equals(wifiBasicItem.getBeaconType())) {
            wifiInfoEntityModel.setWifiMode("SHARE");
            wifiInfoEntityModel.setWifiPassword((String) wifiBasicItem.getWepKey().get(Integer.toString(wifiBasicItem.getWepKeyIndex())));
        } else if (WIFI_BEACON_TYPE.equals(wifiBasicItem.getBeaconType())) {
            wifiInfoEntityModel.setWifiMode("NONE");
            wifiInfoEntityModel.setWifiPassword("");
            // For open networks the password is normally empty. While CommonUtil.isDiagnosing()
            // returns true, the WPA pre-shared key is reported instead.
            if (CommonUtil.isDiagnosing()) {
                wifiInfoEntityModel.setWifiPassword(wifiBasicItem.getWpaPreSharedKey());
            }
        } else {
            wifiInfoEntityModel.setWifiMode(App.getAppContext().getString(R.string.IDS_plugin_offload_label_wpa_wpa2_psk));
            wifiInfoEntityModel.setWifiPassword(wifiBasicItem.getWpaPreSharedKey());
        }
    }

    private static boolean isConnectedCurrentWifi(List<WifiConfiguration> list) {
        if (list != null) {
            Iterator<WifiConfiguration> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                WifiConfiguration configuration = iterator.next();
                // Status 0 is WifiConfiguration.Status.CURRENT. The first such entry returns true,
                // and a null list or one with no current entry returns false.
                if (configuration != null && configuration.status == 0) {
                    LogUtil.info(TAG, "Connected wifi：", CommonLibUtil.fuzzyData(configuration.SSID));
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        LogUtil.debug(TAG, "Current platform version number：", Integer.valueOf(Build.VERSION.SDK_INT));
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name; the instanceof check also
        // covers a null service, which yields false.
        Object systemService = context.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            // Type 1 is ConnectivityManager.TYPE_WIFI. The active network info is only logged and
            // does not affect the result.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                Object[] activeStateLog = {"==== wifi getState:getActiveNetworkInfo ", activeNetworkInfo.getDetailedState()};
                LogUtil.info(TAG, "==== wifi getType:getNetworkInfoType ", Integer.valueOf(activeNetworkInfo.getType()));
                LogUtil.info(TAG, activeStateLog);
            }
            if (networkInfo == null) {
                return false;
            }
            Object[] stateLog = {"==== wifi getState:", networkInfo.getDetailedState()};
            LogUtil.info(TAG, stateLog);
            NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
            if (NetworkInfo.DetailedState.CONNECTED.equals(detailedState)) {
                LogUtil.info(TAG, "====wifi Connected====");
                return true;
            } else if (NetworkInfo.DetailedState.VERIFYING_POOR_LINK.equals(detailedState) || NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.equals(detailedState)) {
                LogUtil.info(TAG, "====VERIFYING_POOR_LINK or CAPTIVE_PORTAL_CHECK====");
                return true;
            }
        }
        return false;
    }
}
