/*
 * Serves as a process-wide entry point. It holds the current MySceneListInfo, whose pending
 * batch-set list SceneBatchSetManager reads and trims, and forwards list, batch-set, permission
 * and scene-operation calls to SceneListManager, SceneBatchSetManager and SceneOperateManager. The
 * forwarders pass the application context where a manager needs one.
 * notifySceneChangeWaitPermission reads getSceneListInfo() without a null check, so list info must
 * be set before that path runs.
 */
package com.hihonor.magichome.scene.rnScene.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.rnScene.listener.NotificationChangeListener;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.utils.HonorApplicationUtil;

public class SceneManager {
    private static final String TAG = "SceneManager";
    @SuppressLint(value = {})
    public static volatile SceneManager instance;
    /**
     * Null until setSceneListInfo is called. batchSet then treats it as having no pending scenes.
     */
    public MySceneListInfo sceneListInfo;

    public static SceneManager getInstance() {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager();
                }
            }
        }
        return instance;
    }

    public void setSceneListInfo(MySceneListInfo info) {
        this.sceneListInfo = info;
    }

    public MySceneListInfo getSceneListInfo() {
        return sceneListInfo;
    }

    public void getSceneList2(@SceneListManager.TYPE_FETCH_SCENE_LIST int type, String from, SceneListManager.SceneListCallBack callBack) {
        SceneListManager.getInstance(HonorApplicationUtil.getContext()).getSceneList(type, from, callBack);
    }

    /**
     * An empty scene id sends every pending scene, and any other id sends only that one.
     */
    public void batchSet(String scene, SceneBatchSetManager.BatchSetResultCallBack callBack) {
        SceneBatchSetManager.getInstance(HonorApplicationUtil.getContext()).batchSet(scene, callBack);
    }

    public void notifySceneChangeWaitPermission(String scene, SceneBatchSetManager.ScenePermissionCallBack callBack) {
        SceneBatchSetManager.getInstance(HonorApplicationUtil.getContext()).notifySceneChangeWaitPermission(scene, callBack);
    }

    /**
     * Forwards to SceneOperateManager.moveSceneToTop.
     */
    public void toggleScene(String scene, SceneOperateManager.OperateSceneCallBack callBack) {
        SceneOperateManager.getInstance().moveSceneToTop(scene, callBack);
    }

    /**
     * Forwards to SceneOperateManager.stopExecuteScene.
     */
    public void removeScene(String scene, SceneOperateManager.OperateSceneCallBack callBack) {
        SceneOperateManager.getInstance().stopExecuteScene(scene, callBack);
    }

    public void renameScene(String sceneId, String sceneName, SceneOperateManager.OperateSceneCallBack callBack) {
        SceneOperateManager.getInstance().renameScene(sceneId, sceneName, callBack);
    }


    public void operateScene(String sceneId, SceneOperateManager.OperateSceneCallBack callBack) {
        // Forwards to SceneOperateManager.deleteScene.
        SceneOperateManager.getInstance().deleteScene(sceneId, callBack);
    }


    public void executeSceneManually(String sceneId, String clientId, SceneOperateManager.OperateSceneCallBack callBack, ManualExecuteHelper.ManualExecuteListener executeListener) {
        SceneOperateManager.getInstance().executeScene(sceneId, clientId, callBack, executeListener);
    }


    public void registerChangeListener(Context context, String sceneId, SceneOperateManager.OperateSceneCallBack callBack, NotificationChangeListener changeListener) {
        // Forwards to SceneOperateManager.gotoSceneDetail, passing the caller's context, not the
        // application context.
        SceneOperateManager.getInstance().gotoSceneDetail(context, sceneId, callBack, changeListener);
    }

    public void setSceneStatus(String sceneId, int status, SceneOperateManager.OperateSceneCallBack callBack) {
        SceneOperateManager.getInstance().setSceneStatus(sceneId, status, callBack);
    }
}
