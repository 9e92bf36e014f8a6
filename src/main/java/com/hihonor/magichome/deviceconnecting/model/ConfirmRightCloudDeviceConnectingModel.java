/*
 * Holds the inputs of a cloud device connection that goes through a confirmation step, and drives
 * a ConfirmRightCloudDeviceConnectingController. The constructor reads the intent extras and, when
 * the Device extra is a DeviceInfo, fills the partner id, publish name, hash, sub product id and
 * connect type from it. startConnecting or startOrResume turn the public fields into a fresh
 * CloudDeviceControllerParam and give it to the controller. sendInput then passes a code to
 * startBindCloudDevice, and cancelConnecting calls resumeRegistering. getProdId and reportResult
 * read back the resolved values for callers and analytics.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.ConfirmRightCloudDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;
import com.hihonor.magichome.deviceconnecting.param.controller.CloudDeviceControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.CloudDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class ConfirmRightCloudDeviceConnectingModel extends
    AbsBaseDeviceConnectingModel<CloudDeviceConnectingModelParam, ConfirmRightCloudDeviceConnectingController> {

    public CloudDeviceControllerParam controllerParam;

    public String partnerToken;
    public String wlanBssid; // 设备wifi信息
    public String wlanName;
    public String wlanPswd;
    public String securityType;
    public int frequency;
    public String prodId;
    public String subDevType;
    public boolean tagHasBind;
    public String nfcId;
    public String nodeId;
    public NfcInfoBean nfcInfo;

    public DeviceInfo deviceInfo;
    public String partnerId;
    public ConnectType connectType;

    public String devType;

    public String devIdHash;
    public String publishName;

    public ConfirmRightCloudDeviceConnectingModel(CloudDeviceConnectingModelParam modelParam) {
        super(modelParam);
        initIntentData();
    }

    /**
     * Builds a new parameter object on every call from the current public fields. The connecting
     * state is taken from the model param rather than the intent.
     */
    private void initControllerParam() {
        controllerParam = new CloudDeviceControllerParam(prodId, param.getConnectingStateLiveData(),
            param.getIntegerLiveData());
        controllerParam.setDeviceInfo(deviceInfo);
        controllerParam.setDeviceId(wlanName);
        controllerParam.setProductId(wlanPswd);
        controllerParam.setDeviceName(wlanBssid);
        controllerParam.setWifiSsid(securityType);
        controllerParam.setBindType(frequency);
        controllerParam.setAuthCode(prodId);
        controllerParam.setHomeId(partnerToken);
        controllerParam.setUserId(publishName);
        controllerParam.setSerialNumber(partnerId);
        controllerParam.setDeviceMac(nfcId);
        controllerParam.setConnectingState(param.getCloudConnectingState());
        controllerParam.setConnectType(connectType);
        LogUtil.logDebug(logTag, "initData, prodId: " + prodId + ", " + partnerId);
    }

    private void initIntentData() {
        // With no intent, every field keeps its default, so prodId and devType stay null for the
        // lookups and reports that follow.
        if (intent == null) {
            LogUtil.logWarn(logTag, "initIntent is null");
            return;
        }
        partnerToken = IntentHelper.getStringSafe(intent, "partner_token");
        wlanBssid = IntentHelper.getStringSafe(intent, "WLAN_BSSID");
        wlanName = IntentHelper.getStringSafe(intent, "WLAN_NAME");
        wlanPswd = IntentHelper.getStringSafe(intent, "WLAN_PSWD");
        securityType = IntentHelper.getStringSafe(intent, "securityType");
        // frequency defaults to 0 and tagHasBind to false when those extras are absent.
        frequency = IntentHelper.getIntSafe(intent, "frequency", 0);
        prodId = IntentHelper.getStringSafe(intent, "prdId");
        subDevType = IntentHelper.getStringSafe(intent, "subDevType");
        tagHasBind = IntentHelper.getBooleanSafe(intent, "tagHasBind", false);
        nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        Serializable tagInfoObject = IntentHelper.getSerializableSafe(intent, "nfcInfo");
        // nfcId is filled only when the nfcInfo extra is an NfcInfoBean whose NfcParams is
        // non-null.
        if (tagInfoObject instanceof NfcInfoBean) {
            nfcInfo = (NfcInfoBean) tagInfoObject;
            NfcInfoBean.NfcParams nfcParams = nfcInfo.getNfcParams();
            if (nfcParams != null) {
                nfcId = nfcParams.getNfcId();
            }
        }
        devType = IntentHelper.getStringSafe(intent, "devType");
        // An empty devType extra falls back to a lookup by the intent's prdId, which is taken
        // before DeviceInfo can fill in an empty product id. So that later fallback does not
        // change devType.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }
        LogUtil.logDebug(logTag, "initData mUid&mDevType&mProdId= "
            + nfcId + ", " + devType + ", " + prodId);
        LogUtil.logInfo(logTag, "initData mDevType&mProdId= "
            + devType + ", " + prodId);

        Parcelable parcelableExtra = IntentHelper.getParcelableSafe(intent, "Device");
        if (parcelableExtra == null) {
            LogUtil.logWarn(logTag, "initData, parcelableExtra is null");
            return;
        }
        LogUtil.logInfo(logTag, "initData, parcelableExtra");
        // Any other Parcelable type leaves deviceInfo null, and the check below then returns
        // without reading device details.
        if (parcelableExtra instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) parcelableExtra;
        }
        if (deviceInfo == null) {
            return;
        }
        partnerId = deviceInfo.getPartnerId();
        // The intent's prdId wins when non-empty, and DeviceInfo only fills a blank one.
        // subDevType is always replaced by the sub product id once DeviceInfo is present.
        if (TextUtils.isEmpty(prodId)) {
            prodId = deviceInfo.getProductId();
        }
        publishName = deviceInfo.getPublishName();
        devIdHash = deviceInfo.getDevIdHash();
        subDevType = deviceInfo.getSubProductId();
        List<ConnectAddr> connectAddrList = deviceInfo.getConnectAddrs();
        // connectType is taken from the first connect address only, and stays null for an empty or
        // missing list.
        if (!ArrayUtils.isEmptyCollection(connectAddrList)) {
            connectType = connectAddrList.get(0).getConnectType();
        }
        LogUtil.logDebug(logTag, "initData deviceInfo " + new Gson().toJson(deviceInfo));
    }

    public void sendInput(String code) {
        // A code sent before a controller exists is ignored.
        if (null != controller) {
            controller.startBindCloudDevice(code);
        }
    }

    public void startConnecting() {
        if (isInvalidCommonParam()) {
            return;
        }
        initControllerParam();

        // startConnecting always installs a new controller, dropping any earlier one held by the
        // model.
        ConfirmRightCloudDeviceConnectingController controller = new ConfirmRightCloudDeviceConnectingController(
            controllerParam);
        this.controller = controller;
        controller.clearFailReason();
    }

    public void startOrResume() {
        if (isInvalidCommonParam()) {
            return;
        }
        initControllerParam();
        // startOrResume reuses an existing controller and only builds one when none is set. It
        // then calls bindDevice directly, with no clearFailReason step.
        if (controller == null) {
            controller = new ConfirmRightCloudDeviceConnectingController(controllerParam);
        }
        controller.bindDevice();
    }

    public String getNodeId() {
        return nodeId;
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public String getDevIdHash() {
        return devIdHash;
    }

    public String getDevType() {
        return devType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ErrorInfoBean getErrorInfo() {
        // Null until initControllerParam has run, which happens only inside the two start methods.
        if (this.controllerParam == null) {
            LogUtil.logWarn(logTag, "getErrorInfoBean mControllerParam == null");
            return null;
        }
        return controllerParam.getErrorInfo();
    }

    public NfcInfoBean getNfcInfo() {
        return nfcInfo;
    }

    public String getControllerStatus() {
        // Needs startConnecting or startOrResume to have set a controller; otherwise this throws a
        // NullPointerException.
        return controller.getNodeId();
    }

    public String getPartnerId() {
        return partnerId;
    }

    /**
     * An empty controller id, like a missing controller, falls back to the model's prodId.
     */
    public String getProdId() {
        // Prefer the controller's product id once it has one
        return controller == null
            ? prodId : TextUtils.isEmpty(controller.getProdId()) ? prodId : controller.getProdId();
    }

    public String getControllerDetail() {
        // Dereferences controller unchecked, as getControllerStatus does.
        return controller.getRegDeviceId();
    }

    public String getSubDevType() {
        return subDevType;
    }

    public String getNfcId() {
        return nfcId;
    }

    public boolean isTagHasBind() {
        return tagHasBind;
    }

    public void cancelConnecting() {
        // Does nothing when no controller has been created.
        if (null != controller) {
            controller.resumeRegistering();
        }
    }

    public void reportResult(String result) {
        // Insertion order is kept by LinkedHashMap. productID comes from getProdId, so it prefers
        // the controller's non-empty id.
        LinkedHashMap<String, String> operMap = new LinkedHashMap<>();
        operMap.put("eventTag", "020000114");
        operMap.put("eventDesc", "connCloudDevResult");
        operMap.put("operName", "connCloudDevResult");
        operMap.put("operResult", result);
        operMap.put("devType", getDevType());
        operMap.put("productID", getProdId());
        HAUtil.reportEvent880012100(operMap);
    }
}
