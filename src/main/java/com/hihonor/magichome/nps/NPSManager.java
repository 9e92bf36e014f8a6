/*
 * Entry point for an NPS check described by a JSON string. It first checks the user's NPS switch,
 * then turns the JSON into an NpsDeviceInfo and runs NpsCheckManager on the shared thread pool
 * with the caller's listener.
 */
package com.hihonor.magichome.nps;

import android.content.Context;

import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.rn.listener.NPSQuestionnaireListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SaveNpsSwitchStatusUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NPSManager {
    private static final String TAG = "NPSManager";
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile NPSManager instance;

    public static NPSManager getInstance() {
        if (instance == null) {
            synchronized (NPSManager.class) {
                if (instance == null) {
                    instance = new NPSManager();
                }
            }
        }
        return instance;
    }

    /**
     * With the switch off, the callback, if given, receives false and false synchronously on the
     * caller's thread, and no check runs.
     */
    public void checkNps(Context context, String npsQuestionnaireStatue,
                         boolean isManualInitiated, NPSQuestionnaireListener callback) {
        boolean isNpsEnabled = SaveNpsSwitchStatusUtil.isNpsEnabled(context);
        LogUtil.logInfo(TAG, "checkNps: " + isNpsEnabled);
        if (!isNpsEnabled) {
            if (callback != null) {
                callback.onNpsQuestionnaire(false, false);
            }
            return;
        }
        try {
            // Missing keys read as empty strings through optString. Only malformed JSON throws, in
            // which case the error is logged and the callback is never called.
            JSONObject jsonObject = new JSONObject(npsQuestionnaireStatue);
            String npsId = jsonObject.optString("npsId");
            String nodeId = jsonObject.optString("nodeId");
            String prodId = jsonObject.optString("prodId");
            String modelName = jsonObject.optString("modelName");
            String sn = jsonObject.optString("sn");
            String activeTime = jsonObject.optString("activeTime");
            String firmwareVersion = jsonObject.optString("firmwareVersion");
            String devType = jsonObject.optString("devType");
            String cVer = jsonObject.optString("cVer");
            LogUtil.logInfo(TAG, "npsQuestionnaireStatue: param cVer= " + cVer
                + "  npsId = " + npsId + "  nodeId =  " + SecurityUtil.maskContact(nodeId)
            );
            NpsDeviceInfo npsDeviceInfo = new NpsDeviceInfo();
            npsDeviceInfo.setNpsId(npsId);
            npsDeviceInfo.setModel(modelName);
            npsDeviceInfo.setSn(sn);
            npsDeviceInfo.setNodeId(nodeId);
            npsDeviceInfo.setProdId(prodId);
            npsDeviceInfo.setFirmwareVersion(firmwareVersion);
            npsDeviceInfo.setDevType(devType);
            npsDeviceInfo.setActiveTime(activeTime);
            // isManualInitiated is passed through as the device's manual-click flag.
            npsDeviceInfo.setManualClick(isManualInitiated);
            npsDeviceInfo.setPluginVersion(cVer);

            // The check runs on the pool, so checkNps returns without waiting for it.
            ThreadPoolManager.getInstance().execute(() -> doNpsCheck(npsDeviceInfo, callback));

        } catch (JSONException e) {
            LogUtil.logError(TAG, "params JSONException = " + e.getMessage());
        }
    }

    /**
     * Any exception from init or startCheck is logged, and the callback is not called from here.
     */
    public static void doNpsCheck(NpsDeviceInfo npsDeviceInfo, NPSQuestionnaireListener callback) {
        try {
            NpsCheckManager checkManager = NpsCheckManager.getInstance();
            checkManager.init(npsDeviceInfo, null);
            checkManager.startCheck(null, callback);
        } catch (Exception e) {
            LogUtil.logError(TAG, "doNpsCheck  has device ex " + e.getMessage());
        }
    }
}
