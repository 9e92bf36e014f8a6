/*
 * Adapts an ISceneManager to the scene API. Every method passes its scene identifiers, action or
 * name strings, status and callback unchanged to the manager method of the same name, and returns
 * nothing itself. Outcomes reach the caller only through the callback, and failures of the remote
 * call surface as RemoteException.
 */
package dornero.fusion;

import android.os.RemoteException;

import com.hihonor.dornero.api.Callback;
import com.hihonor.dornero.api.ISceneManager;
import com.hihonor.dornero.api.DorneRoSceneApi;

public final class SceneApiImpl implements DorneRoSceneApi {
    public final ISceneManager manager;

    /**
     * A null manager is refused up front with a RuntimeException, so no forwarding method needs a
     * null check.
     */
    public SceneApiImpl(ISceneManager sceneManager) {
        if (sceneManager == null) {
            throw new RuntimeException("sceneManager is null");
        }
        this.manager = sceneManager;
    }

    @Override
    public final void updateSceneWithAction(String scene, String action, Callback callback)
            throws RemoteException {
        // Scene and action are forwarded in that order, with no validation of either string.
        manager.updateSceneWithAction(scene, action, callback);
    }

    @Override
    public final void createSceneWithAction(String scene, String action, Callback callback)
            throws RemoteException {
        manager.createSceneWithAction(scene, action, callback);
    }

    @Override
    public final void createScene(String param, Callback callback) throws RemoteException {
        manager.createScene(param, callback);
    }

    @Override
    public final void deleteScene(String param, Callback callback) throws RemoteException {
        manager.deleteScene(param, callback);
    }

    @Override
    public final void executeScene(String param, Callback callback) throws RemoteException {
        manager.executeScene(param, callback);
    }

    @Override
    public final void getRecommendValues(String param, Callback callback) throws RemoteException {
        manager.getRecommendValues(param, callback);
    }

    @Override
    public final void setSceneName(String sceneId, String name, Callback callback)
            throws RemoteException {
        manager.setSceneName(sceneId, name, callback);
    }

    @Override
    public final void setSceneStatus(String sceneId, int status, Callback callback)
            throws RemoteException {
        // The int status passes through as is, with no range check here.
        manager.setSceneStatus(sceneId, status, callback);
    }

    @Override
    public final void updateScene(String param, Callback callback) throws RemoteException {
        manager.updateScene(param, callback);
    }
}
