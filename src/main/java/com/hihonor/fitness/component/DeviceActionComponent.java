/*
 * Sends find-wear commands to a wearable and relays find-wear state notifications to one app
 * listener, both through the inherited service proxy. Every public method first checks that the
 * "alert_base" capability is supported (returning 15 if not), then validates arguments (returning
 * 5). The alertRegistered flag links registration and removal: it is set only when the service
 * accepts the listener, and unregistering skips the service call while it is false.
 */
package com.hihonor.fitness.component;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.devicealert.HnFindWearCmd;
import com.hihonor.fitness.constants.NotifyId;
import com.hihonor.fitness.manager.ApiLevelManager;
import com.hihonor.fitness.manager.NotifyManager;
import com.hihonor.fitness.notify.HnFindWearSate;
import com.hihonor.fitness.notify.Notify;
import com.hihonor.fitness.service.HealthServiceProxy;
import com.hihonor.fitness.utils.JsonUtil;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.StringUtil;
import com.hihonor.healthservice.IDeviceNotifyListener;

public class DeviceActionComponent extends BaseComponent {

    private static final String TAG = "DeviceActionComponent";

    public final String listenerKey;

    public boolean alertRegistered = false;

    public DeviceActionComponent(@NonNull Context context) {
        super(context);
        // The key combines a fixed prefix with the package name, giving one listener slot per app
        // package; the same key is passed when unregistering.
        listenerKey = "DEVICE_ALERT_LISTENER_" + context.getPackageName();
    }

    /**
     * Result codes: 15 capability unsupported, 5 empty device id, 1 no reply, unparsable reply or
     * service failure, 0 success. The flag maps to the command value, so true sends 1 and false
     * sends 0.
     */
    public final int deviceAlert(String devId, boolean useRawResult) {
        if (!ApiLevelManager.getInstance().isSupported("alert_base")) {
            LogUtil.error(TAG, "deviceAlert failed as not supported");
            return 15;
        }
        LogUtil.info(TAG, "deviceAlert start isOn:" + useRawResult);
        if (StringUtil.isEmpty(devId)) {
            LogUtil.error(TAG, "deviceAlert devId is empty");
            return 5;
        }
        HnFindWearCmd findWearCmd = new HnFindWearCmd();
        findWearCmd.setFindWearCmd(useRawResult ? 1 : 0);
        // The service answers with a JSON string; null means no reply was obtained.
        String result = this.serviceProxy.sendDeviceCmd(
                devId,
                HealthServiceProxy.makeReqId(6, 70),
                JsonUtil.toJson(findWearCmd));
        if (result == null) {
            LogUtil.error(TAG, "deviceAlert jsonResp is null");
            return 1;
        }
        // A reply that cannot be parsed is treated the same as no reply.
        Response jsonResp = Response.jsonToResponse(result);
        if (jsonResp == null) {
            LogUtil.error(TAG, "deviceAlert parse response error");
            return 1;
        }
        LogUtil.info(TAG, "deviceAlert service errCode:" + jsonResp.getErrorCode());
        // The service's own error code is only logged; callers see it collapsed into 0 or 1.
        return jsonResp.isSuccess() ? 0 : 1;
    }


    /**
     * Returns 15 or 5 from the checks, otherwise the service's registration result unchanged.
     */
    public final int registerAlertListener(String devId, DeviceManager.AlertExecutionListener listener) {
        if (!ApiLevelManager.getInstance().isSupported("alert_base")) {
            LogUtil.error(TAG, "registerAlertListener failed as not supported");
            return 15;
        }

        if (StringUtil.isEmpty(devId) || listener == null) {
            LogUtil.error(TAG, "registerAlertListener devId is empty or listener is null");
            return 5;
        }
        int result = this.serviceProxy.registerDeviceListener(
                devId,
                listenerKey,
                new IDeviceNotifyListener.Stub() {
                    @Override
                    public final void onNotify(String devId, int notifyType, String notifyContent)
                            throws RemoteException {
                        Notify notify = NotifyManager.parseNotify(notifyType, notifyContent);
                        if (notify == null) {
                            LogUtil.error(TAG, "registerAlertListener parse notify error");
                            return;
                        }
                        LogUtil.info(TAG, "registerAlertListener notifyType:" + notifyType + " errCode:" + notify.getErrorCode());
                        // Only find-wear state notifications whose payload is an HnFindWearSate
                        // reach the listener; any other type or payload is logged and dropped.
                        if (notify.getType() == NotifyId.NTFY_FIND_WEAR_STATE &&
                                notify.getData() instanceof HnFindWearSate) {
                            HnFindWearSate alertNotify = (HnFindWearSate) notify.getData();
                            LogUtil.info(TAG, "registerAlertListener state:" + alertNotify.getFindWearState());
                            // Exceptions from app code are caught and logged so they do not
                            // propagate back into the binder callback.
                            try {
                                listener.onChange(devId, alertNotify.getFindWearState());
                            } catch (Exception e) {
                                ExceptionLogger.logException(e, new StringBuilder("registerAlertListener listener Exception:"), TAG);
                            }
                        }
                    }
                });
        LogUtil.info(TAG, "registerAlertListener result:" + result);
        // The flag is set only on success, so after a failed registration unregisterAlertListener
        // returns 0 without contacting the service.
        if (result == 0) {
            alertRegistered = true;
        }
        return result;
    }


    /**
     * The device id is only checked for emptiness; the service call is keyed by listenerKey alone.
     */
    public final int unregisterAlertListener(String devId) {
        if (!ApiLevelManager.getInstance().isSupported("alert_base")) {
            LogUtil.error(TAG, "unregisterAlertListener failed as not supported");
            return 15;
        }

        if (StringUtil.isEmpty(devId)) {
            LogUtil.error(TAG, "unregisterAlertListener devId is empty");
            return 5;
        }
        if (!alertRegistered) {
            LogUtil.error(TAG, "unregisterAlertListener listener is unregister");
            return 0;
        }
        int result = this.serviceProxy.unregisterDeviceListener(listenerKey);
        LogUtil.info(TAG, "unregisterAlertListener result:" + result);
        // On failure the flag stays true, so a later call will try the service again.
        if (result == 0) {
            alertRegistered = false;
        }
        return result;
    }
}
