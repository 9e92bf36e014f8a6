/*
 * Adapts an IFusionDesktopManager to the fusion desktop API by forwarding each call to the manager
 * method of the same name, with its arguments and callback unchanged. FusionDesktopClient builds
 * one instance around the manager it fetches from the bound service. It keeps that instance until
 * the service disconnects or the client is destroyed.
 */
package dornero.fusion;

import android.os.RemoteException;

import com.hihonor.dornero.api.Callback;
import com.hihonor.dornero.api.IFusionDesktopManager;
import com.hihonor.dornero.api.DorneRoFusionDesktopApi;

public final class FusionDesktopApiImpl implements DorneRoFusionDesktopApi {

    public final IFusionDesktopManager manager;

    /**
     * Rejecting null here is what makes getFusionDesktopApi fail with a RuntimeException when the
     * bound service yields no manager.
     */
    public FusionDesktopApiImpl(IFusionDesktopManager fusionDesktopManager) {
        if (fusionDesktopManager == null) {
            throw new RuntimeException("fusionDesktopManager is null");
        }
        this.manager = fusionDesktopManager;
    }

    @Override
    public final void isSupportFusionDesktop(Callback callback) throws RemoteException {
        manager.isSupportFusionDesktop(callback);
    }

    @Override
    public final void isSmartConnectionEnable(Callback callback) throws RemoteException {
        manager.isSmartConnectionEnable(callback);
    }

    @Override
    public final void isDeviceRegister(String param, Callback callback) throws RemoteException {
        manager.isDeviceRegister(param, callback);
    }

    @Override
    public final void jumpSmartConnection(Callback callback) throws RemoteException {
        manager.jumpSmartConnection(callback);
    }

    @Override
    public final void verifyAndRegister(String first, String second, String third, Callback callback)
            throws RemoteException {
        // The three strings pass through in the order given, and nothing here checks them.
        manager.verifyAndRegister(first, second, third, callback);
    }

    @Override
    public final void unRegisterDevice(String param, Callback callback) throws RemoteException {
        manager.unRegisterDevice(param, callback);
    }
}
