/*
 * Exposes a health-device manager to other processes through a bound Android service. onBind hands
 * out a binder stub whose methods check the required arguments, wrap the client's remote callback
 * in a local callback type, and forward the request to HealthDeviceManager, returning the
 * manager's int result unchanged. When a required id or callback is null, the stub returns -1 at
 * once and the manager is never called. Each wrapper relays results back across the binder and
 * catches RemoteException, logging it under the service's tag, so a failing client call does not
 * throw into the manager's code that delivered the event. Three private factories build the
 * wrappers shared by connect/disConnect, startMeasure/stopMeasure and manageParameter/manageUser,
 * and each takes the calling method's name for its log lines.
 */
package com.hihonor.hwddmp.health;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hwddmp.health.callback.ClearCallback;
import com.hihonor.hwddmp.health.callback.ConnectCallback;
import com.hihonor.hwddmp.health.callback.ControlCmdCallback;
import com.hihonor.hwddmp.health.callback.DataCallback;
import com.hihonor.hwddmp.health.callback.DeviceCapacityCallback;
import com.hihonor.hwddmp.health.callback.DeviceStateListener;
import com.hihonor.hwddmp.health.callback.EquipmentInfoCallback;
import com.hihonor.hwddmp.health.callback.ExtendCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthClearCallback;
import com.hihonor.hwddmp.health.callback.HealthConnectCallback;
import com.hihonor.hwddmp.health.callback.HealthControlCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthDataCallback;
import com.hihonor.hwddmp.health.callback.HealthDeviceCapacityCallback;
import com.hihonor.hwddmp.health.callback.HealthDeviceStateListener;
import com.hihonor.hwddmp.health.callback.HealthEquipmentInfoCallback;
import com.hihonor.hwddmp.health.callback.HealthExtendCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthHistoryDataCallback;
import com.hihonor.hwddmp.health.callback.HealthInfoManageCallback;
import com.hihonor.hwddmp.health.callback.HealthUserManageCallback;
import com.hihonor.hwddmp.health.callback.HistoryDataCallback;
import com.hihonor.hwddmp.health.callback.InfoManageCallback;
import com.hihonor.hwddmp.health.callback.UserManageCallback;
import com.hihonor.hwddmp.health.data.DeviceCapacity;
import com.hihonor.hwddmp.health.data.DeviceParameter;
import com.hihonor.hwddmp.health.data.EquipmentInfo;
import com.hihonor.hwddmp.health.data.ExtUserInfo;
import com.hihonor.hwddmp.health.data.HealthData;
import com.hihonor.hwddmp.health.data.UserInfo;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.List;

public class HealthService extends Service {
    /**
     * Log tag used by every wrapper's RemoteException log and by the history-size info logs, so
     * all messages from this service group under one tag.
     */
    private static final String TAG = "HealthService";

    /**
     * Binder stub that implements IHealthService. Every public method has the same shape: return
     * -1 on a null required argument, adapt the AIDL callback to the manager's local callback
     * interface, forward, and return whatever the manager returns. The stub keeps no per-call
     * state of its own, so requests from different clients meet only inside the manager.
     */
    public class HealthServiceImpl extends IHealthService.Stub {
        /**
         * Target of every forwarded call; assigned once in the constructor and not reassigned
         * afterwards.
         */
        private HealthDeviceManager healthDeviceManager;

        /**
         * The context comes from onBind's getApplicationContext(), so the manager lookup gets a
         * context that outlives the binding component.
         */
        public HealthServiceImpl(Context context) {
            healthDeviceManager = HealthDeviceManager.getInstance(context);
        }

        @Override
        public int connect(String uuid, String userId, HealthConnectCallback connectCallback) {
            if (uuid == null || connectCallback == null) {
                return -1;
            }
            return this.healthDeviceManager.connect(uuid, userId, getConnectCallback(connectCallback, "connect"));
        }

        @Override
        public int disConnect(String uuid, String userId, HealthConnectCallback connectCallback) {
            if (uuid == null || connectCallback == null) {
                return -1;
            }
            return this.healthDeviceManager.disConnect(uuid, userId, getConnectCallback(connectCallback, "disConnect"));
        }

        @Override
        public int controlCmd(String uuid, String userId, String cmd, String param, HealthControlCmdCallback healthControlCmdCallback) {
            if (userId == null || healthControlCmdCallback == null) {
                return -1;
            }
            // Anonymous adapter that captures the client's callback. Each of its three methods
            // relays one event. A RemoteException is logged and swallowed, so the manager's call
            // into onProcess, onFailed or onSuccess returns normally even if the client process is
            // gone.
            ControlCmdCallback controlCmdCallback = new ControlCmdCallback() {
                public void onProcess(int progress, String cmd, String data) {
                    try {
                        healthControlCmdCallback.onProcess(progress, cmd, data);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "controlCmd RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(int reason, String cmd, String data) {
                    try {
                        healthControlCmdCallback.onFailed(reason, cmd, data);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "controlCmd RemoteException: " + e.getMessage());
                    }
                }

                public void onSuccess(String cmd, String data) {
                    try {
                        healthControlCmdCallback.onSuccess(cmd, data);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "controlCmd RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.controlCmd(uuid, userId, cmd, param, controlCmdCallback);
        }

        @Override
        public int extendCmd(String cmd, String uuid, String dataIn, String userId, HealthExtendCmdCallback healthExtendCmdCallback) {
            if (uuid == null || healthExtendCmdCallback == null) {
                return -1;
            }
            // Single-method adapter: errCode, data and extData are relayed together through one
            // onResponse, with no separate success or failure path at this layer.
            ExtendCmdCallback extendCmdCallback = new ExtendCmdCallback() {
                public void onResponse(int errCode, String data, String extData) {
                    try {
                        healthExtendCmdCallback.onResponse(errCode, data, extData);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "extendCmd RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.extendCmd(cmd, uuid, dataIn, userId, extendCmdCallback);
        }

        @Override
        public int clearHistoryData(String uuid, String userId, HealthClearCallback healthClearCallback) {
            if (uuid == null || healthClearCallback == null) {
                return -1;
            }
            ClearCallback clearCallback = new ClearCallback() {
                public void onSuccess() {
                    try {
                        healthClearCallback.onSuccess();
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "extendCmd RemoteException: " + e.getMessage());
                    }
                }

                // This method's uuid parameter shadows clearHistoryData's uuid, so the client
                // receives the uuid value the manager reports, not the argument it passed in.
                public void onFailed(String uuid, int errorCode, String errorMsg) {
                    try {
                        healthClearCallback.onFailed(uuid, errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "extendCmd RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.clearHistoryData(uuid, userId, clearCallback);
        }

        @Override
        public int clearHistoryDataWithCondition(String uuid, String userId, HealthClearCallback healthClearCallback, String condition) {
            if (uuid == null || healthClearCallback == null) {
                return -1;
            }
            // A separate anonymous adapter is built instead of reusing the one from
            // clearHistoryData, so each method's log lines name the method they came from.
            ClearCallback clearCallback = new ClearCallback() {
                public void onSuccess() {
                    try {
                        healthClearCallback.onSuccess();
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "clearHistoryDataWithCondition RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(String uuid, int errorCode, String errorMsg) {
                    try {
                        healthClearCallback.onFailed(uuid, errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "clearHistoryDataWithCondition RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.clearHistoryDataWithCondition(uuid, userId, clearCallback, condition);
        }

        @Override
        public int startMeasure(String uuid, String userId, HealthDataCallback dataCallback) {
            if (uuid == null || dataCallback == null) {
                return -1;
            }
            return this.healthDeviceManager.startMeasure(uuid, userId, getHealthDataCallback(dataCallback, "startMeasure"));
        }

        @Override
        public int stopMeasure(String uuid, String userId, HealthDataCallback dataCallback) {
            if (uuid == null || dataCallback == null) {
                return -1;
            }
            return this.healthDeviceManager.stopMeasure(uuid, userId, getHealthDataCallback(dataCallback, "stopMeasure"));
        }

        @Override
        public int getDeviceCapacity(String deviceId, String userId, HealthDeviceCapacityCallback healthDeviceCapacityCallback) {
            if (deviceId == null || healthDeviceCapacityCallback == null) {
                return -1;
            }
            // Relays either the DeviceCapacity result or an error code and message. Each outcome
            // is one remote call, guarded separately against RemoteException.
            DeviceCapacityCallback deviceCapacityCallback = new DeviceCapacityCallback() {
                public void onSuccess(DeviceCapacity deviceCapacity) {
                    try {
                        healthDeviceCapacityCallback.onSuccess(deviceCapacity);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getDeviceCapacity RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(int errorCode, String errorMsg) {
                    try {
                        healthDeviceCapacityCallback.onFailed(errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getDeviceCapacity RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.getDeviceCapacity(deviceId, userId, deviceCapacityCallback);
        }

        @Override
        public int getEquipmentInfo(String deviceId, String userId, HealthEquipmentInfoCallback healthEquipmentInfoCallback) {
            if (deviceId == null || healthEquipmentInfoCallback == null) {
                return -1;
            }
            EquipmentInfoCallback equipmentInfoCallback = new EquipmentInfoCallback() {
                public void onSuccess(EquipmentInfo equipmentInfo) {
                    try {
                        healthEquipmentInfoCallback.onSuccess(equipmentInfo);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getEquipmentInfo RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(int errorCode, String errorMsg) {
                    try {
                        healthEquipmentInfoCallback.onFailed(errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getEquipmentInfo RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.getEquipmentInfo(deviceId, userId, equipmentInfoCallback);
        }

        @Override
        public int manageParameter(String deviceId, String userId, String cmd, DeviceParameter parameter, HealthInfoManageCallback healthInfoManageCallback) {
            if (userId == null || healthInfoManageCallback == null) {
                return -1;
            }
            return this.healthDeviceManager.manageParameter(deviceId, userId, cmd, parameter, getInfoManageCallback(healthInfoManageCallback, "manageParameter"));
        }

        @Override
        public int manageUser(String deviceId, String userId, String cmd, UserInfo userInfo, HealthInfoManageCallback healthInfoManageCallback) {
            if (userId == null || healthInfoManageCallback == null) {
                return -1;
            }
            return this.healthDeviceManager.manageUser(deviceId, userId, cmd, userInfo, getInfoManageCallback(healthInfoManageCallback, "manageUser"));
        }

        @Override
        public int manageUserList(String deviceId, String userId, String cmd, List<ExtUserInfo> params, HealthUserManageCallback healthUserManageCallback) {
            if (userId == null || healthUserManageCallback == null) {
                return -1;
            }
            UserManageCallback userManageCallback = new UserManageCallback() {
                public void onSuccess(String operation, List<ExtUserInfo> userList) {
                    try {
                        healthUserManageCallback.onSuccess(operation, userList);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "manageUserList RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(String operation, int errorCode, String errorMsg) {
                    try {
                        healthUserManageCallback.onFailed(operation, errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "manageUserList RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.manageUserList(deviceId, userId, cmd, params, userManageCallback);
        }

        @Override
        public int getHistoryDataWithCondition(String uuid, String userId, HealthHistoryDataCallback dataCallback, String condition) {
            if (uuid == null || dataCallback == null) {
                return -1;
            }
            HistoryDataCallback historyDataCallback = new HistoryDataCallback() {
                // The uuid parameter shadows the outer uuid. The list size is logged before
                // relaying, and a RemoteException from the relay is logged with the onHistoryData
                // label. onFailed logs under its own label.
                public void onHistoryData(String uuid, List<HealthData> data) {
                    try {
                        LogUtil.i(HealthService.TAG, new String[]{"getHistoryDataWithCondition historyData size: " + data.size()});
                        dataCallback.onHistoryData(uuid, data);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getHistoryDataWithCondition onHistoryData RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(String uuid, int errorCode, String errorMsg) {
                    try {
                        dataCallback.onFailed(uuid, errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getHistoryDataWithCondition onFailed RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.getHistoryDataWithCondition(uuid, userId, historyDataCallback, condition);
        }

        @Override
        public int getHistoryData(String uuid, String userId, HealthHistoryDataCallback dataCallback) {
            if (uuid == null || dataCallback == null) {
                return -1;
            }
            HistoryDataCallback historyDataCallback = new HistoryDataCallback() {
                // Logs the number of records the manager delivered, then relays the same list
                // object to the client callback.
                public void onHistoryData(String uuid, List<HealthData> data) {
                    try {
                        LogUtil.i(HealthService.TAG, new String[]{"getHistoryData historyData size: " + data.size()});
                        dataCallback.onHistoryData(uuid, data);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getHistoryData onHistoryData RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(String uuid, int errorCode, String errorMsg) {
                    try {
                        dataCallback.onFailed(uuid, errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "getHistoryData onFailed RemoteException: " + e.getMessage());
                    }
                }
            };
            return this.healthDeviceManager.getHistoryData(uuid, userId, historyDataCallback);
        }

        @Override
        public int registerDeviceStateListener(String uuid, String userId, final HealthDeviceStateListener deviceStateListener) {
            if (uuid == null || deviceStateListener == null) {
                return -1;
            }
            return this.healthDeviceManager.registerDeviceStateListener(uuid, userId, new DeviceStateListener() {
                // Relays each state change with its productId. Whether this fires once or
                // repeatedly is decided by the manager.
                public void onStateChange(int state, String productId) {
                    try {
                        deviceStateListener.onStateChange(state, productId);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, "registerDeviceStateListener RemoteException: " + e.getMessage());
                    }
                }
            });
        }

        @Override
        public int unregisterDeviceStateListener(String deviceId, String userId) {
            if (deviceId == null) {
                return -1;
            }
            return this.healthDeviceManager.unregisterDeviceStateListener(deviceId, userId);
        }

        @NonNull
        private ConnectCallback getConnectCallback(final HealthConnectCallback healthConnectCallback, final String methodName) {
            return new ConnectCallback() {
                public void onSuccess() {
                    try {
                        healthConnectCallback.onSuccess();
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(int errorCode, String errorMsg) {
                    try {
                        healthConnectCallback.onFailed(errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }
            };
        }

        @NonNull
        private DataCallback getHealthDataCallback(final HealthDataCallback healthDataCallback, final String methodName) {
            return new DataCallback() {
                public void onProgressChanged(String uuid, HealthData healthData) {
                    try {
                        healthDataCallback.onProgressChanged(uuid, healthData);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }

                public void onDataChanged(String uuid, HealthData healthData) {
                    try {
                        healthDataCallback.onDataChanged(uuid, healthData);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(String uuid, int errorCode, String errorMsg) {
                    try {
                        healthDataCallback.onFailed(uuid, errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }
            };
        }

        @NonNull
        private InfoManageCallback getInfoManageCallback(final HealthInfoManageCallback healthInfoManageCallback, final String methodName) {
            return new InfoManageCallback() {
                public void onParaInfoSuccess(String operation, DeviceParameter deviceParameter) {
                    try {
                        healthInfoManageCallback.onParaInfoSuccess(operation, deviceParameter);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }

                public void onUserInfoSuccess(String operation, List<UserInfo> data) {
                    try {
                        healthInfoManageCallback.onUserInfoSuccess(operation, data);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }

                public void onFailed(String operation, int errorCode, String errorMsg) {
                    try {
                        healthInfoManageCallback.onFailed(operation, errorCode, errorMsg);
                    } catch (RemoteException e) {
                        LogUtil.e(HealthService.TAG, methodName + " RemoteException: " + e.getMessage());
                    }
                }
            };
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Builds a new stub for each onBind call and ignores the intent. Android normally calls
        // onBind once per distinct Intent and reuses the returned binder for later binds with that
        // intent, so all such clients share one stub.
        return new HealthServiceImpl(getApplicationContext());
    }
}
