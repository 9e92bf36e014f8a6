/*
 * Drives cloud-device onboarding in one of two modes chosen by the param's config type. Mode 1
 * builds a JSON network config from the operator param and hands it to
 * DeviceManager.configCloudDevice. Mode 2 asks DeviceManager to bind the device. In mode 1 the
 * listener's result either succeeds with the returned thirdDevId, retries after a delay on a
 * retryable error code, or reports the failure to DeviceConnectingHAManager and notifies fail. The
 * tryCount and cancelled fields are shared by every attempt's listener, so retries draw on one
 * budget and close() silences results from any attempt still in flight.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.bean.CloudConnResult;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.callback.CloudDeviceOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigCloudDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置云设备的处理类，主要完成以下两个操作：
 * 1. 发送网络配置信息给云设备
 * 2. 绑定云设备
 * 发送网络配置信息遇到可重试的错误时会重试，重试次数为{@code maxTryCount}，如果达到重试次数了操作还是失败的则返回操作失败
 */
public class ConfigCloudDeviceOperator extends
        AbsBaseOperator<ConfigCloudDeviceOperatorParam, CloudConnResult> {

    /**
     * This is a retry budget, not an attempt count. With tryCount starting at 0, a retryable error
     * retries while tryCount is 0, 1 or 2, so at most 4 config requests are sent before the
     * failure is reported.
     */
    public final int maxTryCount = 3;

    /**
     * Number of retries already scheduled. It is reported in CloudConnResult on success and in
     * errDesc on final failure, and nothing in this class resets it, so reusing an instance
     * carries the count over.
     */
    public int tryCount = 0;

    /**
     * Set by close() and read only in onConfigResult. A retry already posted through
     * UiUtil.postDelayed still sends its request, but that request's result is dropped.
     */
    public boolean cancelled = false;

    /**
     * Stays null unless doOperate receives a CloudDeviceOperatorCallback. When it is null,
     * progress is not forwarded, while success and failure still go through the inherited notify
     * methods.
     */
    public CloudDeviceOperatorCallback<CloudConnResult> callback;

    /**
     * 配网可重试错误码
     */
    public static final String[] errorCodes = new String[] {"HTTP_ERROR",
            "ERROR_BIND_FAILURE",
            "selfReg_error"};

    public ConfigCloudDeviceOperator(ConfigCloudDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void close() {
        // The base close runs first, then the flag is raised so that later config results are
        // ignored.
        super.close();
        cancelled = true;
    }

    @Override
    public void doOperate(OperatorCallback<CloudConnResult> operatorCallback) {
        // Only the cloud-specific callback type is kept, because onProcess forwards progress
        // through it; any other callback type is not stored.
        if (operatorCallback instanceof CloudDeviceOperatorCallback) {
            callback = (CloudDeviceOperatorCallback<CloudConnResult>) operatorCallback;
        }
        int configOperator = operatorParam.getConfigType();
        LogUtil.logInfoFormatted(logTag, true, "configOperator is {}", String.valueOf(configOperator));
        // Config type 1 configures the device network and 2 binds it. Any other value does
        // nothing, so this method notifies neither success nor failure for it.
        if (configOperator == 1) {
            LogUtil.logInfo(logTag, "configCloudDevice");
            // Stage 0 is reported before stage 1 config_device, the same pair of calls
            // ConfigDeviceOperator and ConfigRouterDeviceOperator make before starting
            // configuration.
            DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "", "0", null);
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device", "0", null);
            String cfgStr = buildNetConfig();
            if (TextUtils.isEmpty(cfgStr)) {
                LogUtil.logInfo(logTag, "cfgStr is null");
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "0", null);
                notifyDefaultFail();
                return;
            }
            configCloudDevice(cfgStr);
        } else if (configOperator == 2) {
            LogUtil.logInfo(logTag, "bindCloudDevice");
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "bind_cloud", "0", null);
            // The listener passed is null, so the bind result is not observed here and this branch
            // notifies neither success nor failure itself.
            DeviceManager.getInstance().bindCloudDevice(operatorParam.getProductKey(),
                    operatorParam.getExtraData(), operatorParam.getRegisterCode(), null);
        }
    }

    /**
     * Each call, including every retry, registers a fresh listener, and all of them read and
     * update the same tryCount and cancelled fields of this operator.
     */
    public final void configCloudDevice(final String cfgStr) {
        DeviceManager.getInstance().configCloudDevice(cfgStr, new DeviceManager.CloudDeviceConfigListener() {

            /**
             * 配网进度回调，仅将10001、10002两个进度透传给回调
             *
             * @param process 执行进度
             */
            @Override
            public void onProcess(int process) {
                LogUtil.logDebug(logTag, "configCloudDevice process " + process);
                // Other progress values are only logged.
                if ((process == 10001
                        || process == 10002)
                        && callback != null) {
                    callback.onProcess(process);
                }
            }

            /**
             * 配网结果回调，errCode为thirdDevId时表示成功，此时errInfo为设备的thirdDevId
             *
             * @param errCode 错误码
             * @param errInfo 通过errCode错误码返回的信息
             */
            @Override
            public void onConfigResult(String errCode, String errInfo) {
                LogUtil.logInfo(logTag, "configCloudDevice curTryCount:" + tryCount);
                if (cancelled) {
                    return;
                }
                // Example: after two retryable failures tryCount is 2, so a success on the third
                // request carries tryCount "2" in the result.
                if (TextUtils.equals(errCode, "thirdDevId")) {
                    LogUtil.logInfo(logTag, "configCloudDevice success");
                    LogUtil.logDebug(logTag, "configCloudDevice onCloudDeviceConfigResult thirdDevId:" + errInfo);
                    CloudConnResult connResult = new CloudConnResult();
                    connResult.setThirdDevId(errInfo);
                    connResult.setTryCount(String.valueOf(tryCount));
                    notifySuccess(connResult);
                } else if (ErrorUtil.containsString(errCode, errorCodes)) {
                    // Example: the first failure at tryCount 0 schedules retry 1, and so on. When
                    // the fourth request fails, tryCount is 3, this check fails, and the failure
                    // is reported with curTryCount 3.
                    if (tryCount < maxTryCount) {
                        tryCount++;
                        // The retry is posted with a 2.5 second delay and the same cfgStr, so the
                        // config JSON is built once per doOperate and not refreshed between
                        // attempts.
                        UiUtil.postDelayed(() -> retryConfig(cfgStr), 2500L);
                    } else {
                        LogUtil.logInfo(logTag, "configCloudDevice onCloudDeviceConfigResult errCode："
                                + errCode + "--errInfo:" + errInfo);
                        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
                        reportMap.put("errMsg", LogUtil.formatMessage("errCode is {}, errInfo is {}",
                                errCode, errInfo));
                        // The errDesc labels follow the netCfg keys that buildNetConfig fills from
                        // the same getters: frequency is getWifiSsid, ssid is getProductKey, and
                        // pwdIsNull tells whether getDeviceName, sent as pwd, is empty.
                        reportMap.put("errDesc", LogUtil.formatMessage(
                                "curTryCount is {}, capabilities is {}, frequency is {}, ssid is {}, pwdIsNull is {}",
                                String.valueOf(tryCount), operatorParam.getDeviceId(),
                                String.valueOf(operatorParam.getWifiSsid()), operatorParam.getProductKey(),
                                String.valueOf(TextUtils.isEmpty(operatorParam.getDeviceName()))));
                        // The prefix is joined with the raw code, so for example HTTP_ERROR gives
                        // config_device_fail_HTTP_ERROR.
                        reportMap.put("isRealFailCode", "config_device_fail_" + errCode);
                        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "0", reportMap);
                        notifyFail(errCode, errInfo);
                    }
                } else {
                    // A code not in errorCodes fails at once, with the same report as an exhausted
                    // retry budget, whatever tryCount is.
                    LogUtil.logInfo(logTag, "configCloudDevice onCloudDeviceConfigResult errCode："
                            + errCode + "--errInfo:" + errInfo);
                    LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
                    reportMap.put("errMsg", LogUtil.formatMessage("errCode is {}, errInfo is {}",
                            errCode, errInfo));
                    reportMap.put("errDesc", LogUtil.formatMessage(
                            "curTryCount is {}, capabilities is {}, frequency is {}, ssid is {}, pwdIsNull is {}",
                            String.valueOf(tryCount), operatorParam.getDeviceId(),
                            String.valueOf(operatorParam.getWifiSsid()), operatorParam.getProductKey(),
                            String.valueOf(TextUtils.isEmpty(operatorParam.getDeviceName()))));
                    reportMap.put("isRealFailCode", "config_device_fail_" + errCode);
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "0", reportMap);
                    notifyFail(errCode, errInfo);
                }
            }

            // Calls back into the outer configCloudDevice, which sends a new request with a new
            // listener rather than reusing this one.
            public final void retryConfig(String cfgStr) {
                configCloudDevice(cfgStr);
            }
        });
    }

    /**
     * Builds a top-level object holding product, token, home and BLE MAC fields, a netCfg object,
     * and an extInfo entry that carries businessInfo as a JSON string. Each netCfg key takes the
     * value of the param getter written beside it, and the getter names differ from the keys, so
     * the key a value lands under is set only by these lines. If a put throws JSONException, the
     * error is logged and the partly filled object is still returned.
     */
    public final String buildNetConfig() {
        JSONObject jsonObject = new JSONObject();
        JSONObject netConfig = new JSONObject();
        JSONObject extInfo = new JSONObject();
        JSONObject businessInfo = new JSONObject();
        try {
            jsonObject.put("protocolShelfType", "cloud");
            jsonObject.put("productId", operatorParam.getProductKey());
            jsonObject.put("token", operatorParam.getToken());
            jsonObject.put("wifiName", operatorParam.getExtraData());
            jsonObject.put("homeId", WallpaperConfig.getCurrentHomeId());
            jsonObject.put("bleMac", operatorParam.getMac()); // 配网蓝牙帧 蓝牙mac地址
            netConfig.put("bssid", operatorParam.getDeviceSecret());
            netConfig.put("ssid", operatorParam.getProductKey());
            netConfig.put("pwd", operatorParam.getDeviceName());
            netConfig.put("frequency", operatorParam.getWifiSsid());
            netConfig.put("securityParam", operatorParam.getDeviceId());
            String coap = "";
            String connectType = null;
            if (operatorParam.getDeviceInfo() != null) {
                List<ConnectAddr> connectAddrs = operatorParam.getDeviceInfo().getConnectAddrs();
                // configType comes from the first address only, and only if that address is
                // non-null; the COAP search below then scans the whole list.
                if (connectAddrs != null && !connectAddrs.isEmpty() && connectAddrs.get(0) != null) {
                    ConnectType connectType1 = connectAddrs.get(0).getConnectType();
                    // A null type becomes an empty string, which the isEmpty check below treats
                    // like a missing list, so configType is left out.
                    connectType = connectType1 == null ? "" : connectType1.toString();
                    // Takes the address of the first MAGICLINK_COAP entry; without one, ip stays
                    // the empty string.
                    for (ConnectAddr item : connectAddrs) {
                        if (item != null && ConnectType.MAGICLINK_COAP.equals(item.getConnectType())) {
                            coap = item.getAddress();
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(connectType)) {
                    // The type text is uppercased before sending, so the value sent depends on
                    // what ConnectType.toString() returns.
                    jsonObject.put("configType", connectType.toUpperCase());
                }
            }
            businessInfo.put("ip", coap);
            extInfo.put("businessInfo", businessInfo);
            // extInfo is put as a string, so with no COAP address the outer JSON holds the text
            // {"businessInfo":{"ip":""}} as a quoted, escaped value, while netCfg stays a nested
            // object.
            jsonObject.put("extInfo", extInfo.toString());
            jsonObject.put("netCfg", netConfig);
        } catch (JSONException e) {
            LogUtil.logError(logTag, "getNetConfig, generate register info for JSONException");
        }
        LogUtil.logDebug(logTag, "getNetConfig info generated");
        return jsonObject.toString();
    }

}
