/*
 * Implements DeviceManager over two service paths: when PkgUtil.isVersionSupported passes for
 * "170600100", connection and device-state calls go through HealthDaemonServiceBinder and
 * DeviceStateComponent, otherwise through HealthServiceBinder and HealthServiceProxy. Alert, query
 * and uuid-based subscribe calls always connect through connectHealthService first and then
 * delegate to DeviceActionComponent, MonitorComponent or HealthServiceProxy. Each method catches
 * WearKitException and turns it into an error code, false or an error Response. Listeners
 * registered on the daemon path sit in DeviceStateComponent's list, which unsubscribeDeviceState
 * checks to decide which path to undo.
 */
package com.hihonor.fitness.manager;

import android.content.Context;

import com.hihonor.fitness.api.Device;
import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.ServiceConnectionListener;
import com.hihonor.fitness.api.monitor.MonitorType;
import com.hihonor.fitness.component.DeviceActionComponent;
import com.hihonor.fitness.component.DeviceStateComponent;
import com.hihonor.fitness.component.monitor.MonitorComponent;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.service.HealthDaemonServiceBinder;
import com.hihonor.fitness.service.HealthServiceBinder;
import com.hihonor.fitness.service.HealthServiceProxy;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.PkgUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeviceManagerImpl extends BaseManager implements DeviceManager {

    private static final String TAG = DeviceManagerImpl.class.getSimpleName();

    public final DeviceActionComponent deviceActionComponent;

    public static volatile DeviceManagerImpl instance;

    public DeviceManagerImpl(Context context) {
        super(context);

        // Built from the constructor argument, not the application context that the base class
        // keeps.
        deviceActionComponent = new DeviceActionComponent(context);
    }

    /**
     * connect with health app/daemon
     *
     * @param context  context
     * @param listener <code>ServiceConnectionListener</code> Health app/daemon connection listener
     * @return int
     */
    @Override
    public final int connect(Context context, ServiceConnectionListener listener) {
        LogUtil.info(TAG, "connect begin");
        try {
            // The version check chooses the daemon path; the version string is passed to PkgUtil
            // unchanged.
            if (PkgUtil.isVersionSupported(DeviceStateComponent.getInstance(this.context).appContext,
                "170600100")) {
                // The listener is handed over before binding so the daemon binder already holds it
                // when bindDaemonService runs.
                HealthDaemonServiceBinder.getInstance().setListener(listener);
                HealthDaemonServiceBinder.getInstance().bindDaemonService(this.context);
            } else {
                // The binder is created here as well as in connectHealthService because
                // setServiceListener needs an existing instance before the bind happens.
                if (HealthServiceBinder.instance == null) {
                    synchronized (HealthServiceBinder.class) {
                        if (HealthServiceBinder.instance == null) {
                            HealthServiceBinder.instance = new HealthServiceBinder();
                        }
                    }
                }
                HealthServiceBinder.instance.setServiceListener(listener);

                connectHealthService();
            }
            // The level check runs after either bind and compares ApiLevelManager.serviceApiLevel,
            // which starts at -1, with the level 1 registered for connect_base; while the level is
            // still -1 the method returns 15, whereas a bind exception returns its own code before
            // this point.
            if (!apiLevelManager.isSupported("connect_base")) {
                LogUtil.error(TAG, "registerServiceConnectionListener failed as health version is low");

                return 15;
            }
        } catch (WearKitException e) {
            LogUtil.error(TAG, "connect exception:" + e.getErrorCode());

            return e.getErrorCode();
        }

        return 0;
    }

    /**
     * disconnect with health app/daemon
     *
     * @return int
     */
    @Override
    public final int disConnect() {
        LogUtil.info(TAG, "disConnect begin");
        try {
            // The daemon service is unbound only when the version check passes; the wear service
            // below is unbound in both cases.
            if (PkgUtil.isVersionSupported(DeviceStateComponent.getInstance(this.context).appContext,
                "170600100")) {
                HealthDaemonServiceBinder.getInstance().unbindDaemonService();
            }
            // Creating the binder here lets unbindWearService run even if no earlier call created
            // one.
            if (HealthServiceBinder.instance == null) {
                synchronized (HealthServiceBinder.class) {
                    if (HealthServiceBinder.instance == null) {
                        HealthServiceBinder.instance = new HealthServiceBinder();
                    }
                }
            }
            HealthServiceBinder.instance.unbindWearService(this.context);
        } catch (WearKitException e) {
            LogUtil.error(TAG, "disConnect exception:" + e.getErrorCode());
            return e.getErrorCode();
        }
        return 0;
    }

    @Override
    public final Response<List<Device>> getConnectedDevices() {
        LogUtil.info(TAG, "getConnectedDevices begin");
        try {
            if (PkgUtil.isVersionSupported(DeviceStateComponent.getInstance(this.context).appContext,
                "170600100")) {
                HealthDaemonServiceBinder.getInstance().bindDaemonService(this.context);
                boolean hasConnectedDevices = DeviceStateComponent.getInstance(this.context).hasBondedDevice();
                // On the daemon path with no bonded device, the method returns a successful
                // Response carrying error code 100000 and no device list, without contacting the
                // health service.
                if (!hasConnectedDevices) {
                    Response<List<Device>> response = new Response<>();
                    response.setSuccess(true);
                    response.setErrorCode(100000);
                    return response;
                }
            }

            // Reached on the older path, or on the daemon path once a bonded device exists; either
            // way the list is fetched from HealthServiceProxy.
            connectHealthService();
        } catch (WearKitException e) {
            LogUtil.error(TAG, "getConnectedDevices exception:" + e.getErrorCode());
            return (new Response<List<Device>>()).setUpError(e.getErrorCode());
        }

        return HealthServiceProxy.getInstance(this.context).getConnectedDevices();
    }

    @Override
    public final Response<Integer> getServiceApiLevel() {
        LogUtil.info(TAG, "getServiceApiLevel begin");
        Response<Integer> integerResponse = new Response<>();
        try {
            // Whichever bind path runs, the result is ApiLevelManager.serviceApiLevel reported
            // as-is, so if nothing has set it yet the response says success with a value of -1.
            if (PkgUtil.isVersionSupported(DeviceStateComponent.getInstance(this.context).appContext,
                "170600100")) {
                HealthDaemonServiceBinder.getInstance().bindDaemonService(this.context);
            } else {
                connectHealthService();
            }
        } catch (WearKitException e) {
            return integerResponse.setUpError(e.getErrorCode());
        }

        integerResponse.setData(ApiLevelManager.getInstance().serviceApiLevel);
        integerResponse.setSuccess(true);

        return integerResponse;
    }

    @Override
    public final boolean subscribeDeviceState(String uuid, List<MonitorType> types,
                                        DeviceStateListener listener) {
        LogUtil.info(TAG, "subscribeDeviceState begin types:" + types);
        try {
            // Unlike the listener-only overload, this one never checks the version and always uses
            // the health service path.
            connectHealthService();
        } catch (WearKitException e) {
            LogUtil.error(TAG, "subscribeDeviceState exception:" + e.getErrorCode());

            return false;
        }

        return HealthServiceProxy.getInstance(this.context).subscribeDeviceState(uuid, types, listener);
    }

    @Override
    public final boolean subscribeDeviceState(DeviceStateListener listener) {
        LogUtil.info(TAG, "subscribeDeviceState device connect state begin");
        try {
            boolean daemonExist = PkgUtil.isVersionSupported(DeviceStateComponent.getInstance(this.context).
                appContext, "170600100");
            // On the daemon path the listener is registered with DeviceStateComponent and true is
            // returned without a result from that registration.
            if (daemonExist) {
                HealthDaemonServiceBinder.getInstance().bindDaemonService(this.context);
                DeviceStateComponent.getInstance(this.context).registerListener(listener);
                return true;
            } else {
                connectHealthService();
                HealthServiceProxy proxy = HealthServiceProxy.getInstance(this.context);
                // On the older path connection state is requested as a MONITOR_CONNECTION_STATUS
                // subscription under the uuid "default".
                ArrayList<MonitorType> types = new ArrayList<>();
                types.add(MonitorType.MONITOR_CONNECTION_STATUS);
                return proxy.subscribeDeviceState("default", types, listener);
            }
        } catch (WearKitException e) {
            LogUtil.error(TAG, "subscribeDeviceState exception:" + e.getErrorCode());

            return false;
        }
    }

    @Override
    public final boolean unsubscribeDeviceState(DeviceStateListener listener) {
        LogUtil.info(TAG, "unsubscribeDeviceState begin");
        try {
            DeviceStateComponent component = DeviceStateComponent.getInstance(this.context);
            boolean isListenerExist;
            // Locking on the component guards the read of its listeners list; a null list counts
            // as the listener not being registered.
            synchronized (component) {
                LinkedList listeners = component.listeners;
                isListenerExist = listeners != null && listeners.contains(listener);
            }
            // Membership decides the path: a listener found in the component's list is removed
            // from DeviceStateComponent after binding the daemon, and any other listener is passed
            // to HealthServiceProxy.
            if (isListenerExist) {
                LogUtil.info(TAG, "unsubscribeDeviceState isListenerExist: " + true);
                HealthDaemonServiceBinder.getInstance().bindDaemonService(this.context);
                return DeviceStateComponent.getInstance(this.context).unregisterListener(listener);
            } else {
                LogUtil.info(TAG, "unsubscribeDeviceState isListenerExist false");
                return HealthServiceProxy.getInstance(this.context).unsubscribeDeviceState(listener);
            }
        } catch (WearKitException e) {
            LogUtil.error(TAG, "unsubscribeDeviceState exception:" + e.getErrorCode());
            return false;
        }
    }

    @Override
    public final Response<Integer> queryDeviceState(String uuid, int deviceState) {
        LogUtil.info(TAG, "queryDeviceState begin type:" + deviceState);

        Response<Integer> integerResponse = new Response<>();
        try {
            // A connect failure returns a new error Response; otherwise the result is whatever
            // MonitorComponent.queryStatus returns for deviceState and uuid.
            connectHealthService();
        } catch (WearKitException e) {
            LogUtil.error(TAG, "queryDeviceState exception:" + e.getErrorCode());

            return (new Response<Integer>()).setUpError(e.getErrorCode());
        }
        integerResponse.setSuccess(false);

        return MonitorComponent.getInstance(this.context).queryStatus(deviceState, uuid);
    }

    /**
     * The app registers a listening callback for watch events and can provide multiple parameters
     * for watch control actions
     *
     * @param uuid     Regarding which device does the watch callback register with the app
     * @param listener AlertExecutionListener
     * @return int
     */
    @Override
    public final int registerAlertListener(String uuid, AlertExecutionListener listener) {
        LogUtil.info(TAG, "registerAlertListener begin");
        try {
            connectHealthService();
        } catch (WearKitException e) {
            LogUtil.error(TAG, "registerAlertListener exception:" + e.getErrorCode());

            return e.getErrorCode();
        }
        // The component's return code goes straight back to the caller.
        return this.deviceActionComponent.registerAlertListener(uuid, listener);
    }

    @Override
    public final int startAlert(String uuid) {
        LogUtil.info(TAG, "startAlert begin");
        try {
            connectHealthService();
        } catch (WearKitException e) {
            LogUtil.error(TAG, "startAlert exception:" + e.getErrorCode());

            return e.getErrorCode();
        }

        // startAlert and stopAlert share deviceAlert and differ only in the flag: true here, false
        // in stopAlert.
        return deviceActionComponent.deviceAlert(uuid, true);
    }

    @Override
    public final int stopAlert(String uuid) {
        LogUtil.info(TAG, "stopAlert begin");
        try {
            connectHealthService();
        } catch (WearKitException e) {
            LogUtil.error(TAG, "stopAlert exception:" + e.getErrorCode());

            return e.getErrorCode();
        }

        return deviceActionComponent.deviceAlert(uuid, false);
    }

    @Override
    public final int unregisterAlertListener(String uuid, AlertExecutionListener listener) {
        LogUtil.info(TAG, "unregisterAlertListener begin");
        try {
            connectHealthService();
        } catch (WearKitException e) {
            LogUtil.error(TAG, "unregisterAlertListener exception:" + e.getErrorCode());

            return e.getErrorCode();
        }

        // Removal is keyed by uuid alone.
        return deviceActionComponent.unregisterAlertListener(uuid);
    }
}
