/*
 * A JS bridge handler that deletes one device and answers the page from a pool thread. The
 * runnable reads the current home id and calls DeviceManager.deleteDevice with the node id; the
 * boolean it returns alone decides the reply. The listener's onSuccess removes the shortcut and
 * the HomeRepository entry, then revokes the device license unless it is already revoked, and
 * deletes the cached third-party data for deviceId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.adddevice.DeviceLicenseDialogManager;
import com.hihonor.magichome.database.ThirdDeviceDataDaoImpl;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 删除设备
 *
 */
public class DeleteDeviceHandle extends BridgeHandler {
    public final static String TAG = DeleteDeviceHandle.class.getSimpleName();

    /**
     * mNodeId identifies the device to DeviceManager, HomeRepository and the shortcut. productId
     * and deviceId are used only for revoking the license and clearing the cache.
     */
    public final String mNodeId;
    public final String productId;
    public final String deviceId;
    /**
     * Created in the constructor and used only to delete cached data by deviceId after a
     * successful delete.
     */
    public ThirdDeviceDataDaoImpl deviceDao;

    public DeleteDeviceHandle(String nodeId, String productId, String deviceId) {
        mNodeId = nodeId;
        this.productId = productId;
        this.deviceId = deviceId;
        deviceDao = new ThirdDeviceDataDaoImpl();
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void handle(final Context context, String data, final CallBackFunction function) {
        // Filled and sent inside the runnable, so the reply is sent from the pool thread.
        final JSONObject result = new JSONObject();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String homeId = WallpaperConfig.getCurrentHomeId();
                LogUtil.info(TAG, "delete device HomeId:" + homeId + "  mNodeId:" + mNodeId);
                // The reply depends on the boolean that deleteDevice returns; the listener
                // callbacks below only log or clean up and never touch result.
                if (!DeviceManager.getInstance().deleteDevice(homeId, mNodeId, new DeviceManager.CloudDevRequestListener() {

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        LogUtil.info(TAG, "delete device failure");
                    }

                    @Override
                    public void onSuccess(String nodeId) {
                        LogUtil.info(TAG, "delete device onSuccess nodeId:" + nodeId);
                        // The shortcut is removed before the repository call. If removeDevice
                        // throws a DeviceException, revocation and cache deletion are skipped and
                        // the failure is only logged.
                        ShortcutUtil.removeShortcut(context,nodeId);
                        try {
                            HomeRepository.getInstance(context).removeDevice(nodeId, false);
                            LogUtil.info(TAG, "delete device success");
                            revokeAuthorization(context);
                            //删除三方设备的缓存数据
                            if(deviceDao != null){
                                deviceDao.deleteByDeviceId(deviceId);
                            }
                        } catch (DeviceException e) {
                            LogUtil.info(TAG, "delete device failure");
                        }
                    }
                })) {
                    LogUtil.info(TAG, "delete device failure");
                    result.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                    result.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                }else{
                    result.put("status", JsErrorCode.SUCCESS.getErrorCode());
                    result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                }

                // The callback is called once, with success or device failure, whatever the
                // listener does.
                if (function != null) {
                    function.call(result);
                }
            }
        });
    }
    /**
     * Does nothing when RevokeAuthorizationHandle reports the license as already revoked;
     * otherwise the result of the revocation is only logged.
     */
    public final void revokeAuthorization(Context context) {
        if (RevokeAuthorizationHandle.isRevoked()) {
            LogUtil.info(TAG, "revokeAuthorizationByDeleteDevice_h5 hasRevoked,return");
            return;
        }

        DeviceLicenseDialogManager.revokeAuthorization(context, productId, deviceId, new DeviceLicenseDialogManager.DealCompletedCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "revokeAuthorizationByDeleteDevice_h5 success");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.info(TAG, "revokeAuthorizationByDeleteDevice_h5 failed");
            }
        });
    }
}
