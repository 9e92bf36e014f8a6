/*
 * Forwards each common API call to the ICommonManager given at construction, passing the string
 * argument and callback through unchanged. Results reach the caller only through the callback, and
 * failures of the remote call surface as RemoteException.
 */
package dornero.fusion;

import android.os.RemoteException;

import com.hihonor.dornero.api.Callback;
import com.hihonor.dornero.api.ICommonManager;
import com.hihonor.dornero.api.DorneRoCommonApi;

public final class CommonApiImpl implements DorneRoCommonApi {
    public final ICommonManager manager;

    /**
     * A null manager fails at once with a RuntimeException, so no forwarding method needs a null
     * check.
     */
    public CommonApiImpl(ICommonManager iCommonManager) {
        if (iCommonManager == null) {
            throw new RuntimeException("sceneManager is null");
        }
        this.manager = iCommonManager;
    }

    @Override
    public final void queryDeviceInfo(String param, Callback callback) throws RemoteException {
        // queryDeviceInfo maps onto getCapabilityWithAction, not onto a manager method of the same
        // name.
        manager.getCapabilityWithAction(param, callback);
    }

    @Override
    public final void changeEnvironment(String param, Callback callback) throws RemoteException {
        manager.changeEnvironment(param, callback);
    }

    @Override
    public final void getSwitchStatus(String param, Callback callback) throws RemoteException {
        manager.getSwitchStatus(param, callback);
    }
}
