/*
 * Holds the inputs of a cloud device connection and drives its controller. The constructor reads
 * the intent extras at once: network details, product id, NFC tag info, and a DeviceInfo
 * parcelable whose partner id, publish name, hash, sub product id and first connect type fill in
 * or override the extras. startConnecting or startOrResume copy these public fields into a fresh
 * CloudDeviceControllerParam and hand it to a controller. sendInput passes a code on to the
 * controller's cloud config step, and reportResult sends the resolved device type and product id
 * as an analytics event.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.CloudDeviceConnectingController;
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

public class CloudDeviceConnectingModel extends
    AbsBaseDeviceConnectingModel<CloudDeviceConnectingModelParam, CloudDeviceConnectingController> {

    public CloudDeviceControllerParam controllerParam;

    public String partnerToken;
    public String wlanBssid;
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
    public String partnerId;
    public ConnectType connectType;

    public String devType;

    public String devIdHash;

    public String publishName;

    public DeviceInfo deviceInfo;

    public CloudDeviceConnectingModel(CloudDeviceConnectingModelParam modelParam) {
        super(modelParam);
        initIntentData();
    }

    /**
     * Rebuilt on every call from the current public fields, so changes made to those fields after
     * construction reach the next start call. The cloud connecting state comes from the model
     * param, not from the intent.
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

    public void sendInput(String code) {
        // Input that arrives before a controller exists is dropped without any feedback.
        if (null != controller) {
            controller.startCloudConfig(code);
        }
    }

    public void startConnecting() {
        if (isInvalidCommonParam()) {
            return;
        }
        initControllerParam();

        // startConnecting always replaces any existing controller with a new one.
        CloudDeviceConnectingController controller = new CloudDeviceConnectingController(controllerParam);
        this.controller = controller;
        controller.clearFailReason();
    }

    public void startOrResume() {
        if (isInvalidCommonParam()) {
            return;
        }
        initControllerParam();
        // Unlike startConnecting, this keeps an existing controller and only creates one when none
        // is set. It then moves straight to bindDevice without clearing a fail reason.
        if (controller == null) {
            controller = new CloudDeviceConnectingController(controllerParam);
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

    public ErrorInfoBean getErrorInfo() {
        // Stays null until initControllerParam has run once, so callers get null before either
        // start method is called.
        if (controllerParam == null) {
            LogUtil.logWarn(logTag, "getErrorInfoBean mControllerParam == null");
            return null;
        }
        return controllerParam.getErrorInfo();
    }

    public NfcInfoBean getNfcInfo() {
        return nfcInfo;
    }

    public String getControllerStatus() {
        // Needs a controller from startConnecting or startOrResume; with none set, this throws a
        // NullPointerException.
        return controller.getNodeId();
    }

    public String getPartnerId() {
        return partnerId;
    }

    /**
     * An empty id from the controller falls back to the model's prodId, the same as a null
     * controller does.
     */
    public String getProdId() {
        // Prefer the controller's product id once it has one
        return controller == null
            ? prodId : TextUtils.isEmpty(controller.getProdId()) ? prodId : controller.getProdId();
    }

    /**
     * Dereferences controller unchecked, like getControllerStatus.
     */
    public String getControllerDevType() {
        return controller.getRegDeviceId();
    }

    public String getSubDevType() {
        return subDevType;
    }

    public String getNfcId() {
        return nfcId;
    }

    public final void initIntentData() {
        // With no intent, every field keeps its default. That leaves prodId and devType null for
        // the later lookups and for reportResult.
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
        // nfcId is set only when the nfcInfo extra is an NfcInfoBean with non-null NfcParams;
        // otherwise it stays null.
        if (tagInfoObject instanceof NfcInfoBean) {
            nfcInfo = (NfcInfoBean) tagInfoObject;
            NfcInfoBean.NfcParams nfcParams = nfcInfo.getNfcParams();
            if (nfcParams != null) {
                nfcId = nfcParams.getNfcId();
            }
        }
        devType = IntentHelper.getStringSafe(intent, "devType");
        // A non-empty devType extra wins. An empty one falls back to a lookup by the intent's
        // prdId, which happens before any DeviceInfo fallback for prodId below. So an empty prdId
        // here is looked up as it is, even if DeviceInfo later supplies a product id.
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
        // A Device extra of another Parcelable type leaves deviceInfo null, and the next check
        // ends the method.
        if (parcelableExtra instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) parcelableExtra;
        }
        if (deviceInfo == null) {
            return;
        }
        partnerId = deviceInfo.getPartnerId();
        // A non-empty prdId extra takes precedence, and DeviceInfo only fills an empty one.
        // subDevType, by contrast, is always overwritten below by the sub product id.
        if (TextUtils.isEmpty(prodId)) {
            prodId = deviceInfo.getProductId();
        }
        publishName = deviceInfo.getPublishName();
        devIdHash = deviceInfo.getDevIdHash();
        subDevType = deviceInfo.getSubProductId();
        List<ConnectAddr> connectAddrList = deviceInfo.getConnectAddrs();
        // Only the first connect address decides connectType. An empty or missing list leaves it
        // null.
        if (!ArrayUtils.isEmptyCollection(connectAddrList)) {
            connectType = connectAddrList.get(0).getConnectType();
        }
        LogUtil.logDebug(logTag, "initData deviceInfo " + new Gson().toJson(deviceInfo));
    }

    public boolean isTagHasBind() {
        return tagHasBind;
    }

    public void reportResult(String result) {
        // LinkedHashMap keeps the keys in insertion order in the event payload. productID goes
        // through getProdId, so it carries the controller's id once that id is non-empty.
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
