/*
 * Drives the polling that follows a Wi-Fi uplink connection attempt, and prepares scan results for
 * display and for dial requests. connect registers a fast dial-failure check on the shared
 * RollingManager. A clean or timed-out check hands over to slower station-status polling. That
 * polling posts CONN_SUCCESS or CONN_FAILED to the caller's Handler. Each handover inside a
 * callback stops mDialManager before registering the next task on it. The remaining helpers map
 * raw signal values to levels 0 to 5 and localized strings, order scan lists, and copy fields
 * between scan items, WifiScanResultBean and dial request models.
 */
package com.hihonor.routerplugin.wifioffload;

import android.content.Context;
import android.os.Handler;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.rolling.RollingManager;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.api.json.JsonWlanApi;
import com.hihonor.comp.link.entity.entity.model.WifiDialFailedStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiDialRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiScanResultEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiStationInformationEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.routerplugin.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WlanConnManager {
    public static final String WIFI_CONNECT_RESULT = "wificonnectresult";
    public static final String WIFI_CONNECT_BEAN = "wifiscanresultbean";
    /**
     * Connection-state codes for a bean; updateScanResultBean always starts a bean at
     * WIFI_DISCONNECTED.
     */
    public static final int WIFI_CONNECTED = 901;
    public static final int WIFI_DISCONNECTED = 902;
    public static final int WIFI_CONNECT_ERROR = 904;
    /**
     * Message "what" values posted to the caller's Handler when station polling ends.
     */
    public static final int CONN_SUCCESS = 3;
    public static final int CONN_FAILED = 4;
    //密码错误
    public static final int PASSWORD_ERROR = 5;
    public static final String WIFI_CONNECT_RESULT_ERROR = "ERROR";
    public static final String WIFI_CONNECT_RESULT_OK = "OK";
    // 不进行任何操作
    public static final String WIFI_CONNECT_DO_NOTHING = "NOTHING";
    public static final String FREE_MODE = "NONE";
    public static final String WEP_MODE = "WEP";
    private static final String TAG = WlanConnManager.class.getSimpleName();
    // 轮训任务时间间隔
    private static final int TASK_DELAY_TIME = 4000;
    //轮训错误任务时间间隔
    private static final int ERROR_DELAY_TIME = 1000;
    //轮训任务执行次数
    private static final int EXCUTE_COUNT = 10;
    // Wi-Fi强度类型
    private static final int RSSI_BETTER = 50;
    /**
     * Thresholds rise in value; getWifiLevel treats a lower signal value as stronger, so each band
     * is checked with a strict less-than.
     */
    private static final int RSSI_GOOD = 61;
    private static final int RSSI_NORMAL = 70;
    private static final int RSSI_WEAK = 77;
    private static final int RSSI_WEAKER = 84;
    // 信号等级
    private static final int SINGNAL_DEFAULT = 0;
    private static final int SINGNAL_EXTRAL_WEAKEN = 1;
    private static final int SINGNAL_WEAKEN = 2;
    private static final int SINGNAL_NORMAL = 3;
    private static final int SINGNAL_STRONG = 4;
    private static final int SINGNAL_EXTRAL_STRONG = 5;
    // Wi-Fi开放类型
    private static final String WIFI_OPEN_MODE = "Open";
    // Wi-Fi信号强度比较结果
    private static final int WIFI_SCAN_EQUAL = 0;
    private static final int WIFI_SCAN_STRONG = 1;
    private static final int WIFI_SCAN_WEAKEN = -1;

    /**
     * Lazily created single instance returned by getInstance; it owns the one RollingManager
     * shared by every polling phase.
     */
    private static volatile WlanConnManager sInstance = null;

    // 拨号状态轮询管理
    private RollingManager mDialManager = null;

    private WlanConnManager() {
        mDialManager = new RollingManager();
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static WlanConnManager getInstance() {
        if (sInstance == null) {
            sInstance = new WlanConnManager();
        }
        return sInstance;
    }

    /**
     * 连接指定Wi-Fi
     *
     * @param handler 连接结果处理函数
     */
    public void connect(Handler handler) {
        if (mDialManager != null) {
            LogUtil.debug(TAG, "reconnect success in connect -> get dial polling task!");
            // Polling always starts with the dial-failure check; the station-status phase is
            // registered only from that task's callbacks.
            mDialManager.registerTask(getDialErrorTask(handler));
            mDialManager.start();
        }
    }

    /**
     * 获取Wi-Fi拨号失败状态查询任务
     *
     * @return RollingHandler
     */
    private RollingManager.RollingHandler getDialErrorTask(final Handler handler) {
        // First phase, built with the 1000 ms error interval and an execute count of 10. Each run
        // asks for the dial-failure status.
        return new RollingManager.RollingHandler(handler, ERROR_DELAY_TIME, EXCUTE_COUNT) {
            @Override
            public void doSomething() {
                JsonWlanApi.getWiFiDialFailedStatus(new EntityResponseCallback() {
                    @Override
                    public void onResponse(final BaseEntityModel response) {
                        // Proceeds only when the reply is a WifiDialFailedStatusEntityModel with
                        // errorCode 0 and a PSK error flag of 0. Any other reply, including a
                        // different model type, takes the else branch. That branch stops polling
                        // without posting any message to the handler.
                        if (response instanceof WifiDialFailedStatusEntityModel
                                && response.errorCode == 0
                                && ((WifiDialFailedStatusEntityModel) response).getDiagPskError()
                                == 0) {
                            // Stops the error-check phase before the same manager is reused for
                            // station polling.
                            if (mDialManager != null) {
                                mDialManager.stop();
                            }
                            if (mDialManager != null) {
                                LogUtil.debug(TAG, "DialErrorTask, "
                                        + "doSomething, get dial polling task!");
                                mDialManager.registerTask(getDialRollingTask(handler));
                                mDialManager.start();
                            }
                        } else {
                            if (mDialManager != null) {
                                mDialManager.stop();
                            }
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                if (mDialManager != null) {
                    mDialManager.stop();
                }
                if (mDialManager != null) {
                    LogUtil.debug(TAG, "DialErrorTask, onTimeout() "
                            + "reconnect success -> get dial polling task!");
                    mDialManager.registerTask(getDialRollingTask(handler));
                    mDialManager.start();
                }
            }
        };
    }

    /**
     * 获取Wi-Fi连接任务
     *
     * @return RollingHandler
     */
    private RollingManager.RollingHandler getDialRollingTask(final Handler handler) {
        // Second phase, built with the 4000 ms task interval and the same execute count of 10.
        // Each run fetches station information and hands the reply to
        // handleWlanStationInfoResponse.
        return new RollingManager.RollingHandler(handler, TASK_DELAY_TIME, EXCUTE_COUNT) {
            @Override
            public void doSomething() {
                LogUtil.debug(TAG, "=====get wifi connect status");
                JsonWlanApi.getWlanStationInformation(new EntityResponseCallback() {
                    @Override
                    public void onResponse(BaseEntityModel response) {
                        handleWlanStationInfoResponse(response, handler);
                    }
                });
            }

            @Override
            public void onTimeout() {
                // Reaching the timeout means no poll saw "Connected", so the caller gets
                // CONN_FAILED.
                if (mDialManager != null) {
                    mDialManager.stop();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(CONN_FAILED);
                }
            }
        };
    }

    /**
     * Only a WifiStationInformationEntityModel with errorCode 0 and connection state "Connected"
     * ends polling and posts CONN_SUCCESS. Any other reply is ignored and polling continues, so
     * the onTimeout of getDialRollingTask eventually reports failure.
     */
    private void handleWlanStationInfoResponse(BaseEntityModel response, Handler handler) {
        LogUtil.debug(TAG, "=====get wifi connect status response");
        if (response instanceof WifiStationInformationEntityModel && response.errorCode == 0) {
            if ("Connected"
                    .equals(((WifiStationInformationEntityModel) response).getConnState())) {
                LogUtil.debug(TAG, "=====connect ok");
                if (mDialManager != null) {
                    mDialManager.stop();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(CONN_SUCCESS);
                }
            }
        }
    }

    /**
     * 返回WiFi信号强度等级
     *
     * @param signalStrength WiFi信号强度
     * @return WiFi信号强度等级 从0到5
     */
    public int getWifiLevel(int signalStrength) {
        // Maps a raw signal value to a level, where smaller values score higher. For example, 45
        // gives 5. 65 fails the checks against 50 and 61 but is below 70, so it gives 3. 84 or
        // more gives 0, and any negative value gives 5.
        int singleLevel;
        if (signalStrength < RSSI_BETTER) {
            singleLevel = SINGNAL_EXTRAL_STRONG;
        } else if (signalStrength < RSSI_GOOD) {
            singleLevel = SINGNAL_STRONG;
        } else if (signalStrength < RSSI_NORMAL) {
            singleLevel = SINGNAL_NORMAL;
        } else if (signalStrength < RSSI_WEAK) {
            singleLevel = SINGNAL_WEAKEN;
        } else if (signalStrength < RSSI_WEAKER) {
            singleLevel = SINGNAL_EXTRAL_WEAKEN;
        } else {
            singleLevel = SINGNAL_DEFAULT;
        }
        return singleLevel;
    }

    /**
     * 根据建议信号强度等级计算信号
     *
     * @param singleImgLevel 建议信号强度等级
     * @return 信号强度的类型 String
     */
    public static String calculateSignalLevel(int singleImgLevel) {
        String strength;
        // Reads strings through the application context from App.
        Context applicationContext = App.getAppContext();
        // Levels of 5 or above share the strongest label, while 0, negative values and anything
        // not matched below fall through to the "weaker" label.
        if (singleImgLevel >= SINGNAL_EXTRAL_STRONG) {
            strength = applicationContext
                    .getString(R.string.IDS_plugin_offload_wifi_single_strong);
        } else if (singleImgLevel == SINGNAL_STRONG) {
            strength = applicationContext
                    .getString(R.string.IDS_plugin_internet_wizard_wifi_signal_strong);
        } else if (singleImgLevel == SINGNAL_NORMAL) {
            strength = applicationContext
                    .getString(R.string.IDS_plugin_offload_wifi_single_middle);
        } else if (singleImgLevel == SINGNAL_WEAKEN) {
            strength = applicationContext
                    .getString(R.string.IDS_plugin_internet_wizard_wifi_signal_middle);
        } else if (singleImgLevel == SINGNAL_EXTRAL_WEAKEN) {
            strength = applicationContext
                    .getString(R.string.IDS_plugin_offload_wifi_single_weak);
        } else {
            strength = applicationContext
                    .getString(R.string.IDS_plugin_internet_wizard_wifi_signal_weaker);
        }
        return strength;
    }

    /**
     * 把扫描结果按照信号强度大小进行排序，已连接的WiFi放在第一个
     *
     * @param scanResults 待排序的wifi扫描结果列表
     * @return List<WifiScanResultItem> 已经排序好的结果列表
     */
    public List<WifiScanResultEntityModel.WifiScanResultItem> sortResult(
            List<WifiScanResultEntityModel.WifiScanResultItem> scanResults) {
        // A null or empty list is returned as is. Otherwise the given list is sorted and reordered
        // in place and the same object is returned, so it must be modifiable.
        if (scanResults == null || scanResults.isEmpty()) {
            return scanResults;
        }
        // 按照信号强度从高到底进行排序
        Collections.sort(scanResults, new SignalStrengthComparator());
        WifiScanResultEntityModel.WifiScanResultItem tmpBean = null;
        // 查找已连接的wifi热点
        for (int index = 0; index < scanResults.size(); index++) {
            tmpBean = scanResults.get(index);
            if (tmpBean == null) {
                if (index == scanResults.size() - 1) {
                    return scanResults;
                }
                continue;
            }
            // 已经连上的wifi，将它列在第一位
            if (tmpBean.isConnect()) {
                break;
            }
            if (index == scanResults.size() - 1) {
                return scanResults;
            }
        }
        // 把已连接的wifi热点放在wifi列表最前面
        if (tmpBean != null && scanResults.size() > 1) {
            // 将已经连上的wifi对应的WifiScanResultItem从当前的位置删除
            scanResults.remove(tmpBean);
            // 将WifiScanResultItem放到wifi列表第一位
            scanResults.add(0, tmpBean);
        }
        // 返回结果
        return scanResults;
    }

    /**
     * 停止轮询
     */
    public void stopConnect() {
        // Stops whichever phase is currently registered, error check or station polling.
        if (mDialManager != null) {
            LogUtil.debug(TAG, "stop connect");
            mDialManager.stop();
        }
    }

    /**
     * 比较从扫描获取的wifi列表中前后两个元素的信号大小的比较器
     */
    public static class SignalStrengthComparator implements
            Comparator<WifiScanResultEntityModel.WifiScanResultItem>, Serializable {

        private static final long serialVersionUID = -7773321505830852269L;

        /**
         * Private, so only WlanConnManager can create one, as sortResult does.
         */
        private SignalStrengthComparator() {}

        @Override
        public int compare(WifiScanResultEntityModel.WifiScanResultItem bean1,
                WifiScanResultEntityModel.WifiScanResultItem bean2) {
            // If either item is null, the items compare as equal, so null entries keep no defined
            // position relative to others.
            if ((bean1 != null) && (bean2 != null)) {
                if (bean1.getWifiSignal() < bean2.getWifiSignal()) {
                    return WIFI_SCAN_WEAKEN;
                }
                if (bean1.getWifiSignal() > bean2.getWifiSignal()) {
                    return WIFI_SCAN_STRONG;
                }
            }
            return WIFI_SCAN_EQUAL;
        }
    }

    /**
     * 把扫描结果填充到WifiScanResultBean中去
     *
     * @param bean            WifiScanResultBean
     * @param scanResultInfo  wifi扫描结果信息
     */
    public void updateScanResultBean(WifiScanResultBean bean,
            WifiScanResultEntityModel.WifiScanResultItem scanResultInfo) {
        // A null bean or scan item leaves the bean untouched.
        if (bean == null || scanResultInfo == null) {
            return;
        }
        bean.setWifiSsid(scanResultInfo.getWifiSsid());
        // The bean stores the 0-to-5 level from getWifiLevel rather than the raw signal value.
        bean.setWifiSignal(getWifiLevel(scanResultInfo.getWifiSignal()));
        bean.setWifiAuthMode(scanResultInfo.getWifiAuthMode());
        // The security mode is the resolved one from getAuthMode, so "Open" may become "NONE" or
        // "WEP".
        bean.setWifiSecMode(getAuthMode(scanResultInfo));
        // Every refill resets the connection status to disconnected, whatever the scan item
        // reports.
        bean.setWifiConnectStatus(WlanConnManager.WIFI_DISCONNECTED);
        bean.setWifiNeedCipher(scanResultInfo.getWifiNeedPassword());
        bean.setProfileEnable(scanResultInfo.getProfileEnable());
        bean.setIsConnect(scanResultInfo.isConnect());
        bean.setWepEncyptionIndex(scanResultInfo.getWepEncryptionIndex());
        bean.setEncryptionType(scanResultInfo.getEncryptionType());
        bean.setWepEncyptionMode(scanResultInfo.getWepEncryptionMode());
        bean.setWepKey(scanResultInfo.getWepKey());
        // A null WISPr password is stored as an empty string so later readers get a non-null
        // value.
        bean.setWifiWisprCipher((scanResultInfo.getWifiWisprPwd() == null)
                ? "" : scanResultInfo.getWifiWisprPwd());
        bean.setWifiWisprUser(scanResultInfo.getWifiWisprUser());
        bean.setBssid(scanResultInfo.getBssid());
        bean.setWifiId(scanResultInfo.getId());
        bean.setSignalImg(scanResultInfo.getSignalImg());
        bean.setChannel(scanResultInfo.getChannel());
        bean.setIsActiveItem(scanResultInfo.isActiveItem());
        bean.setWifiWisprEnable(scanResultInfo.getWifiWisprEnable());
        bean.setBwControl(scanResultInfo.getBwControl());
        bean.setAddManuel(scanResultInfo.getAddManuel());
        // 设置原生的wifi加密类型
        bean.setOriginalWifiSecMode(scanResultInfo.getWifiSecMode());
    }

    /**
     * 把WifiScanResultBean中的信息填充到拨号请求参数中
     *
     * @param dialParam 拨号请求参数
     * @param bean      WifiScanResultBean
     */
    public void updateWiFiDialEntity(WifiDialRequestEntityModel dialParam,
                                     WifiScanResultBean bean) {
        // Copies a bean back into a dial request and does nothing if either argument is null. If
        // the bean was filled by updateScanResultBean, the signal sent is the 0-to-5 level and the
        // security mode is the resolved one, not the raw scan values.
        if (dialParam == null || bean == null) {
            return;
        }
        dialParam.setWifiSsid(bean.getWifiSsid());
        dialParam.setWifiWisprPwd(bean.getWifiWisprCipher());
        dialParam.setEncryptionType(bean.getEncryptionType());
        dialParam.setWepEncyptionIndex(bean.getWepEncyptionIndex());
        dialParam.setWepKey(bean.getWepKey());
        dialParam.setWepEncyptionMode(bean.getWepEncyptionMode());
        dialParam.setWifiWisprUser(bean.getWifiWisprUser());
        dialParam.setBssId(bean.getBssid());
        dialParam.setId(bean.getWifiId());
        dialParam.setSignalImg(bean.getSignalImg());
        dialParam.setWifiSecMode(bean.getWifiSecMode());
        dialParam.setWifiAuthMode(bean.getWifiAuthMode());
        dialParam.setWifiNeedPassword(bean.getWifiNeedCipher());
        dialParam.setWifiSignal(bean.getWifiSignal());
        dialParam.setChannel(bean.getChannel());
        dialParam.setIsActiveItem(bean.isActiveItem());
        dialParam.setIsConnect(bean.isConnect());
        dialParam.setProfileEnable(bean.getProfileEnable());
        dialParam.setWifiWisprEnable(bean.getWifiWisprEnable());
        dialParam.setBwControl(bean.getBwControl());
        dialParam.setAddManuel(bean.getAddManuel());
    }

    /**
     * 返回WiFi授权模式
     *
     * @param wifiScanResult wifi扫描结果信息
     * @return String 授权模式
     */
    public static String getAuthMode(WifiScanResultEntityModel.WifiScanResultItem wifiScanResult) {
        // A null item is logged and yields null, so callers such as updateScanResultBean may store
        // null.
        if (wifiScanResult == null) {
            LogUtil.warn(TAG, "bean is null in getAuthMode function.");
            return null;
        }
        String authMode = wifiScanResult.getWifiSecMode();
        // Only the "Open" mode is refined, using the encryption type. "NONE" and "WEP" replace it,
        // while any other type keeps "Open". Every other security mode is returned unchanged.
        if (WIFI_OPEN_MODE.equals(wifiScanResult.getWifiSecMode())) {
            // bean中加密模式是Open，真实的加密模式
            if (WlanConnManager.FREE_MODE.equals(wifiScanResult.getEncryptionType())) {
                authMode = WlanConnManager.FREE_MODE;
            } else if (WlanConnManager.WEP_MODE.equals(wifiScanResult.getEncryptionType())) {
                authMode = WlanConnManager.WEP_MODE;
            } else {
                LogUtil.debug(TAG, "bean.encryptionType is not equal to FREE_MODE or WEP_MODE");
            }
        }
        return authMode;
    }
}
