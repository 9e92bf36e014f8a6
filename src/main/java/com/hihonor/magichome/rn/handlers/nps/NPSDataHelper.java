/*
 * Process-wide singleton that turns a questionnaire submission result plus device details into a
 * JSON object and hands it to one registered listener. GetNPSQuestionnaireHandler installs that
 * listener, and notifySubmitSuccess produces the data. Each setListener call replaces the previous
 * listener.
 */
package com.hihonor.magichome.rn.handlers.nps;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.rn.listener.NPSDataReceivedListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

//问卷提交结果的事件通知
public class NPSDataHelper {
    private static final String TAG = "NPSDataHelper";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile NPSDataHelper instance;
    public NPSDataReceivedListener listener;

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static NPSDataHelper getInstance() {
        if (instance == null) {
            synchronized (NPSDataHelper.class) {
                if (instance == null) {
                    instance = new NPSDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds {"submitSuccess":..., "deviceInfo":{...}}, copying the device fields from the
     * getters; getModel is stored as modelName and getPluginVersion as cVer.
     */
    public void notifySubmitSuccess(boolean submitSuccess, NpsDeviceInfo npsDeviceInfo) {
        if (npsDeviceInfo == null) {
            LogUtil.logWarn(TAG, "notifySubmitSuccess npsDeviceInfo is null");
            return;
        }
        JSONObject npsDataObject = new JSONObject();
        JSONObject deviceObject = new JSONObject();
        try {
            npsDataObject.put("submitSuccess", submitSuccess);
            deviceObject.put("npsId", npsDeviceInfo.getNpsId());
            deviceObject.put("nodeId", npsDeviceInfo.getNodeId());
            deviceObject.put("prodId", npsDeviceInfo.getProdId());
            deviceObject.put("modelName", npsDeviceInfo.getModel());
            deviceObject.put("sn", npsDeviceInfo.getSn());
            deviceObject.put("activeTime", npsDeviceInfo.getActiveTime());
            deviceObject.put("firmwareVersion", npsDeviceInfo.getFirmwareVersion());
            deviceObject.put("devType", npsDeviceInfo.getDevType());
            deviceObject.put("cVer", npsDeviceInfo.getPluginVersion());
            npsDataObject.put("deviceInfo", deviceObject);
            // nodeId and sn pass through SecurityUtil.maskContact before logging, while npsId and
            // cVer are logged as they are.
            LogUtil.logInfo(TAG, "notifySubmitSuccess nodeId = " + SecurityUtil.maskContact(deviceObject.getString("nodeId")) + "  npsId = " +
                    deviceObject.getString("npsId") + "  sumitSuccess = " + npsDataObject.getString("submitSuccess") + "  sn = " +
                    SecurityUtil.maskContact(deviceObject.getString("sn")) + "  cVer = " + deviceObject.getString("cVer"));
        } catch (JSONException e) {
            LogUtil.logError(TAG, "notifySuccessSubmit JSONException = " + e.getMessage());
        }
        // With no listener registered, the built object is dropped. The JSONException branch also
        // falls through to here, so a partly filled object can be delivered.
        if (listener != null) {
            listener.onNpsDataReceived(npsDataObject);
        }
    }

    public void setListener(NPSDataReceivedListener listener) {
        this.listener = listener;
    }
}
