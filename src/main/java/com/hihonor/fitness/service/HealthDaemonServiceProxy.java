/*
 * Wraps remote calls to the health daemon's open service and turns every outcome that is not a
 * success into a WearKitException. Each static method reads the service reference from the
 * HealthDaemonServiceBinder singleton at the time of the call and fails with code 2002 when it is
 * null. It then makes one remote call and accepts only the result code 100000. Every method maps
 * errors the same way: a WearKitException raised inside passes through unchanged, a
 * RemoteException becomes code 13, and any other exception becomes code 12. The singleton accessor
 * keeps no state that the static methods use.
 */
package com.hihonor.fitness.service;

import android.os.BaseBundle;
import android.os.RemoteException;

import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

public class HealthDaemonServiceProxy {
    private static final String TAG = "HealthDaemonServiceProxy";
    public static volatile HealthDaemonServiceProxy instance = null;

    /**
     * Reads the count from the summary bundle and fails with code 25 when the bundle is null, its
     * "code" is not 100000, or its "data" is absent. Example: code 100000 and data 3 return 3. A
     * missing "data" makes getInt return the default -1, which is rejected, so a real value of -1
     * would be rejected the same way.
     */
    public static int getBondedDeviceCount() throws WearKitException {
        try {
            LogUtil.info(TAG, "getBondedDeviceCount");
            IHealthOpenService healthOpenService = HealthDaemonServiceBinder.getInstance().healthOpenService;
            if (healthOpenService == null) {
                LogUtil.error(TAG, "getBondedDeviceCount service is null");
                throw new WearKitException(2002);
            }
            BaseBundle getBondDeviceCountBundle = healthOpenService.getSummary();
            if (getBondDeviceCountBundle == null) {
                LogUtil.error(TAG, "getBondedDeviceCount bundle is null");
                throw new WearKitException(25);
            }

            int resultCode = getBondDeviceCountBundle.getInt("code", -1);
            if (resultCode != 100000) {
                LogUtil.error(TAG, "getBondedDeviceCount resultCode error. resultCode:" + resultCode);
                throw new WearKitException(25);
            }

            int deviceCount = getBondDeviceCountBundle.getInt("data", -1);
            if (deviceCount == -1) {
                LogUtil.error(TAG, "getBondedDeviceCount deviceCount error");
                throw new WearKitException(25);
            }

            return deviceCount;
        } catch (WearKitException e) {
            throw e;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getBondedDeviceCount RemoteException " + e.getMessage());
            throw new WearKitException(13);
        } catch (Exception e) {
            LogUtil.error(TAG, "getBondedDeviceCount Exception:" + e.getMessage());
            throw new WearKitException(12);
        }
    }

    /**
     * Registers the listener for the given package, and any return other than 100000 becomes code
     * 25. The arguments go to the service as given, with no null checks here.
     */
    public static void registerDeviceStateListener(String packageName,
                                                   IDeviceStateToThirdAppListener deviceStateToThirdAppListener)
            throws WearKitException {
        try {
            LogUtil.info(TAG, "registerDeviceStateListener");
            IHealthOpenService healthOpenService = HealthDaemonServiceBinder.getInstance().healthOpenService;
            if (healthOpenService == null) {
                LogUtil.error(TAG, "service is null");
                throw new WearKitException(2002);
            }

            int resultCode = healthOpenService.registerDeviceStateListener(packageName, deviceStateToThirdAppListener);
            if (resultCode != 100000) {
                LogUtil.error(TAG, "registerDeviceStateListener error resultCode:" + resultCode);
                throw new WearKitException(25);
            }
        } catch (WearKitException e) {
            throw e;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "registerDeviceStateListener RemoteException " + e.getMessage());
            throw new WearKitException(13);
        } catch (Exception e) {
            LogUtil.error(TAG, "registerDeviceStateListener Exception:" + e.getMessage());
            throw new WearKitException(12);
        }
    }

    /**
     * Sends only the package name to the service's queryDeviceState call, with no listener object,
     * and treats any result other than 100000 as code 25.
     */
    public static void unregisterDeviceStateListener(String packageName) throws WearKitException {
        try {
            LogUtil.info(TAG, "unregisterDeviceStateListener");
            IHealthOpenService healthOpenService = HealthDaemonServiceBinder.getInstance().healthOpenService;
            if (healthOpenService == null) {
                LogUtil.error(TAG, "service is null");
                throw new WearKitException(2002);
            }

            int resultCode = healthOpenService.queryDeviceState(packageName);
            if (resultCode != 100000) {
                LogUtil.error(TAG, "unregisterDeviceStateListener error resultCode:" + resultCode);
                throw new WearKitException(25);
            }
        } catch (WearKitException e) {
            throw e;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "unregisterDeviceStateListener RemoteException " + e.getMessage());
            throw new WearKitException(13);
        } catch (Exception e) {
            LogUtil.error(TAG, "unregisterDeviceStateListener Exception " + e.getMessage());
            throw new WearKitException(12);
        }
    }

    /**
     * Double-checked locking: the volatile field makes the instance created inside the lock
     * visible to threads that read it without locking.
     */
    public static HealthDaemonServiceProxy getInstance() {
        if (instance == null) {
            synchronized (HealthDaemonServiceProxy.class) {
                if (instance == null) {
                    instance = new HealthDaemonServiceProxy();
                }
            }
        }
        return instance;
    }
}
