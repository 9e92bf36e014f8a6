/*
 * Sends a watch's network-configuration request and reports the result as a WatchConfigBean.
 * doOperate builds a JSON "register" request from the operator parameters and the saved current
 * home id, and reads the remote "disablePreBind" switch. It then hands the request to
 * DeviceManager.configWatchDevice. When the switch is off, a success response must carry a
 * non-empty regId before the operator succeeds. Every failure, whether reported by the device
 * manager or found while parsing, goes through handleFailure, which reports it and then notifies
 * the operator's failure.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.clouddevicemanager.service.OperationCallback;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.WatchConfigBean;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigWatchDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手表配网
 */
public class ConfigWatchDeviceOperator extends AbsBaseOperator<ConfigWatchDeviceOperatorParam, WatchConfigBean> {
    /**
     * Set to true in doOperate only when the remote config value is exactly the string "true", and
     * never set back to false by this class. The success callback reads it to decide whether to
     * parse a regId, and it is also stored in the result bean.
     */
    public boolean disablePreBind = false;

    public ConfigWatchDeviceOperator(ConfigWatchDeviceOperatorParam param) {
        super(param);
    }

    @Override
    public void doOperate(OperatorCallback<WatchConfigBean> callback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start configDevice");
        String watchNetCfg = buildWatchNetConfig(HonorApplication.getAppContext());
        LogUtil.logDebug(logTag, "configWatchDevice watchReg:" + watchNetCfg);
        // The switch is read before configWatchDevice is called, so the flag already holds its
        // final value when onSuccessResponse runs.
        String disablePreBindContent = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("disablePreBind");
        LogUtil.logInfoFormatted(logTag, true, "disablePreBind is {}", disablePreBindContent);
        // TextUtils.equals accepts null, so a missing key leaves the flag false, and so does any
        // other spelling such as "TRUE".
        if (TextUtils.equals(disablePreBindContent, String.valueOf(true))) {
            disablePreBind = true;
        }
        // Of the callback methods, only onFailure and onSuccessResponse act; onProcess and
        // onSuccess are empty, so the operator completes only through onSuccessResponse or a
        // failure.
        DeviceManager.getInstance().configWatchDevice(watchNetCfg, new OperationCallback.Stub() {
            @Override
            public void onProcess(int processCode) {

            }

            @Override
            public void onFailure(String s, String s1) {
                handleFailure(s, s1);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onSuccessResponse(String s) throws RemoteException {
                try {
                    // regId stays null when pre-bind is disabled, and that null is passed into
                    // WatchConfigBean.
                    String regId = null;
                    if (!disablePreBind) {
                        // The response's "data" field is itself a JSON string. For example,
                        // {"data":"{\"regId\":\"r1\"}"} yields "r1". When "data" is missing,
                        // optString returns "", and new JSONObject("") throws, which ends in
                        // "parse json exception".
                        JSONObject jsonObject = new JSONObject(s);
                        String data = jsonObject.optString("data", "");
                        JSONObject json = new JSONObject(data);
                        regId = json.optString("regId");
                        // A response without a regId fails with "otherErr", and none of the
                        // success reports below are sent.
                        if (TextUtils.isEmpty(regId)) {
                            handleFailure("otherErr", "regId is null");
                            return;
                        }
                    }
                    HAdmLink.reportLinkApiSuccSimple("", "configDevice");
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_suc", "0", null);

                    LogUtil.logDebug(logTag, "configWatchDevice onSuccess sn："
                            + SecurityUtil.maskContact(operatorParam.getWatchDeviceId()));
                    LogUtil.logInfo(logTag, "configWatchDevice success");

                    // buildUdid is evaluated again here; it gives the same value that was sent in
                    // the request as long as the parameters are unchanged.
                    WatchConfigBean watchConfigBean = new WatchConfigBean(buildUdid(), regId, disablePreBind);
                    notifySuccess(watchConfigBean);
                } catch (JSONException e) {
                    handleFailure("otherErr", "parse json exception");
                }
            }
        });
    }

    @Override
    public boolean isInvalidCommonParam() {
        // A null parameter fails the operator at once through notifyDefaultFail and returns true,
        // marking the parameters invalid.
        if (operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    /**
     * Combines the watch secret and device id. An empty id gives ""; an empty secret gives the id
     * alone; an id that already starts with the secret is returned unchanged; otherwise the result
     * is secret + "-" + id. For example, "P1" and "ABC" give "P1-ABC", while "P1-ABC" stays
     * "P1-ABC".
     */
    public final String buildUdid() {
        String watchDeviceId = operatorParam.getWatchDeviceId();
        String watchSecret = operatorParam.getWatchSecret();
        if (TextUtils.isEmpty(watchDeviceId)) {
            return "";
        }
        if (TextUtils.isEmpty(watchSecret)) {
            return watchDeviceId;
        }
        boolean startsWith = watchDeviceId.startsWith(watchSecret);
        if (startsWith) {
            return watchDeviceId;
        }
        return watchSecret + "-" + watchDeviceId;
    }

    /**
     * Produces {"register":{"prdId":secret,"regType":"2","udid":...,"token":...,"homeId":...}}. If
     * a JSONException occurs, it is only logged, and because "register" is added last the result
     * is then "{}".
     */
    public final String buildWatchNetConfig(Context context) {
        JSONObject result = new JSONObject();
        JSONObject register = new JSONObject();
        try {
            String mCurrentHomeId = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_HOMEID);
            LogUtil.logDebug(logTag, "getWatchNetCfg mCurrentHomeId:" + mCurrentHomeId);
            register.put("prdId", operatorParam.getWatchSecret());
            register.put("regType", "2");
            register.put("udid", buildUdid());
            register.put("token", operatorParam.getToken());
            register.put("homeId", mCurrentHomeId);
            result.put("register", register);
        } catch (JSONException e) {
            LogUtil.logError(logTag, "getWatchNetCfg JSONException");
        }
        return result.toString();
    }

    /**
     * Always reports the link failure and notifies the operator's failure. The register-stage
     * failure report is skipped only when errorCode equals "167009".
     */
    public final void handleFailure(String errorCode, String errMsg) {
        HAdmLink.reportLinkFailSimple("", "configDevice", errorCode, errMsg);
        LogUtil.logInfoFormatted(logTag, true,
                "configWatchDevice onFailure, errorCode is {}, errMsg is {}", errorCode, errMsg);
        if (!TextUtils.equals(errorCode, String.valueOf(167009))) {
            LinkedHashMap<String, String> errMsgMap = new LinkedHashMap<>();
            errMsgMap.put("failCode", errorCode);
            errMsgMap.put("errMsg", errMsg);
            // The value is the code with a fixed prefix, for example "config_watch_fail_otherErr".
            errMsgMap.put("isRealFailCode", "config_watch_fail_" + errorCode);
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "1", errMsgMap);
        }
        notifyFail(errorCode, errMsg);
    }
}
