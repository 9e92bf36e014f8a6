/*
 * Sends Wi-Fi settings to a cloud device through CloudDeviceManager, using NearbyWrapper for
 * binding and queued work. configDevice posts the request to the wrapper's handler. If the service
 * is not bound, handleVerifyDevice asks for binding and queues a repeat of itself in pendingTasks.
 * Once bound, it builds a JSON payload of the device IP, SSID and password and calls
 * configDeviceSplit. Progress and success go to the ConfigCallback as they are; failures go with
 * code -3 and the service's message. bindServiceInner and destroyInner create and release the
 * manager, and the connection listener relays bind events to NearbyWrapper.
 */
package com.hihonor.print.service.wrapper;

import android.content.Context;
import android.os.Message;

import com.google.gson.JsonObject;
import com.hihonor.clouddevicemanager.CloudDeviceManager;
import com.hihonor.clouddevicemanager.service.OperationCallback;
import com.hihonor.print.util.HnPrintSdkLog;

/**
 * 配置设备wifi，监听配置wifi结果，继承NearbyWrapper来连接服务
 *
 */
public class NearbyCloudDeviceWrapper extends NearbyWrapper {
    private static final String TAG = "NearbyCloudDeviceWrapper";

    public CloudDeviceManager cloudDeviceManager;

    /**
     * Relays connection and disconnection to NearbyWrapper's own handlers.
     */
    public CloudDeviceManager.ServiceConnectionListener connectionListener
            = new CloudDeviceManager.ServiceConnectionListener() {

        @Override
        public void onServiceConnected() {
            NearbyCloudDeviceWrapper.this.handleServiceConnected();
        }

        @Override
        public void onServiceDisconnected() {
            NearbyCloudDeviceWrapper.this.handleServiceDisconnected();
        }
    };

    public NearbyCloudDeviceWrapper(Context context) {
        super(context);
    }

    @Override
    public void bindServiceInner(Context context) {
        // Binds only while no manager exists, so repeat calls do not bind twice.
        if (cloudDeviceManager == null) {
            cloudDeviceManager = new CloudDeviceManager(context, connectionListener);
            cloudDeviceManager.bindLoginService(1, "CN");
        }
    }

    @Override
    public boolean isServiceBound() {
        // Counts as bound once the manager object exists, even before onServiceConnected.
        return cloudDeviceManager != null;
    }

    @Override
    public void destroyInner(Context context) {
        // Unbinds and drops the manager so a later bindServiceInner creates a new one.
        if (cloudDeviceManager != null) {
            cloudDeviceManager.unbindLoginService();
            cloudDeviceManager = null;
        }
    }

    /**
     * 配置设备
     *
     * @param deviceId  设备id
     * @param ip        ip
     * @param name      wifi名称
     * @param password  密码
     * @param callback  回调
     */
    public void configDevice(final String deviceId,
                              final String ip, final String name,
                              final String password, final ConfigCallback callback) {
        HnPrintSdkLog.d(TAG, "configDevice");
        // Posting means handleVerifyDevice runs on the wrapper handler's thread, not the caller's.
        Message msg = Message.obtain(getHandler(), () -> {
            runConfigDevice(deviceId, ip, name, password, callback);
        });
        getHandler().sendMessage(msg);
    }

    public final void handleVerifyDevice(final String deviceId, final String ip, final String name,
                                    final String password, final ConfigCallback callback) {
        HnPrintSdkLog.d(TAG, "handleVerifyDevice");
        if (!isBound()) {
            // Binding is requested and the whole call is queued with the same arguments to repeat
            // later.
            ensureBound();
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    handleVerifyDevice(deviceId, ip, name, password, callback);
                }
            });
        } else {
            HnPrintSdkLog.d(TAG, "configDevice()");
            // With no manager nothing is sent and the callback is not invoked.
            if (cloudDeviceManager != null) {
                // CHECKSTYLE:OFF
                JsonObject netCfg = new JsonObject();
                // The payload has the form {"netCfg":{"deviceIp":ip,"ssid":name,"pswd":password}}.
                netCfg.addProperty("deviceIp", ip);
                netCfg.addProperty("ssid", name);
                netCfg.addProperty("pswd", password);
                JsonObject params = new JsonObject();
                params.add("netCfg", netCfg);
                cloudDeviceManager.configDeviceSplit(
                        "HONOR_PRINT_ASSISTANT",
                        deviceId,
                        params.toString(),
                        1,
                        new OperationCallback.Stub() {
                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                // The service's string error code is dropped; the client always
                                // gets -3 with the service's message.
                                callback.onFailure(-3, errorMessage);
                            }

                            @Override
                            public void onSuccess() {
                                HnPrintSdkLog.d(TAG, "onSuccess");
                                callback.onSuccess();
                            }

                            @Override
                            public void onProcess(int process) {
                                callback.onProcess(process);
                            }
                        });
            }
        }
    }

    public final void runConfigDevice(final String deviceId,
                                final String ip, final String name,
                                final String password, final ConfigCallback callback) {
        handleVerifyDevice(deviceId, ip, name, password, callback);
    }

    /**
     * 配置结果回调接口
     *
     */
    public interface ConfigCallback {
        /**
         * onProcess
         * @param process  进度
         */
        void onProcess(int process);
        /**
         * onFailure
         * @param errorCode  错误码
         * @param errorMessage  错误信息
         */
        void onFailure(int errorCode, String errorMessage);

        /**
         * onSuccess
         */
        void onSuccess();
    }
}
