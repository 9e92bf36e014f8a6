/*
 * Receives stop callbacks from the scene ability and forwards the stop to the REST scene API,
 * logging only whether the request succeeded.
 */
package com.hihonor.magichome.scene.rnScene.manager;

import android.annotation.SuppressLint;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.ability.SceneStopAbilityListener;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.entity.SceneResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

class SceneOperateManagerStopListener implements SceneStopAbilityListener {
    public final SceneOperateManager manager;

    public SceneOperateManagerStopListener(SceneOperateManager manager) {
        this.manager = manager;
    }

    /**
     * The ability's stop response is ignored; only onSceneStop leads to further work.
     */
    @Override
    public void onStopExecuteResponse(SceneResponse sceneResponse, String scene_log_id) {
    }

    @SuppressLint({})
    @Override
    public void onSceneStop(String sceneId, String sceneLogId, String homeId) {
        // A null Single means no request is made. The request runs on the IO scheduler, and its
        // result only produces a log line, since stopExecuteScene has already answered its caller.
        Single<ResponseEntity<ErrorInfo>> single = SceneRestApi.getInstance().stopExecuteScene(homeId,
                sceneId, sceneLogId);
        if (single == null) {
            return;
        }
        single.subscribeOn(Schedulers.io())
                .subscribe(responseEntity -> {
                    logStopSuccess(responseEntity);
                }, throwable -> {
                    logStopError(throwable);
                });
    }

    /**
     * Both log helpers ignore their argument, so no error details or response codes are written.
     */
    public static void logStopError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(SceneOperateManager.getTag(), "stop error");
    }

    public static void logStopSuccess(ResponseEntity<ErrorInfo> responseEntity) throws Throwable {
        LogUtil.logInfo(SceneOperateManager.getTag(), "stop ok");
    }
}
