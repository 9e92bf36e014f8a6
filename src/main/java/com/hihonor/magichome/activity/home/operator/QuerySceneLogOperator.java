/*
 * Fetches a device's scene execution log through SceneRestApi and returns its data as JSON through
 * a CommonCallback. The Single runs on the IO scheduler and is observed on the main thread, so
 * onSceneLogResult and onSceneLogError invoke the callback there.
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.data.SceneLogByDevIdRequest;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 场景执行记录查询
 */

public class QuerySceneLogOperator {
    private static final String TAG = "QuerySceneLogOperator";

    /**
     * 查询场景执行记录
     *
     * @param sceneLogByDevIdRequest M 场景执行记录查询数据
     * @param callback               C 场景执行记录查询回调
     */
    public void querySceneLog(SceneLogByDevIdRequest sceneLogByDevIdRequest, CommonCallback<String> callback) {
        Single<? extends ResponseEntity> entity
            = SceneRestApi.getInstance().querySceneLogByDevId(sceneLogByDevIdRequest);
        // A null Single is reported as failure on the calling thread, without any request.
        if (entity == null) {
            LogUtil.error(TAG, "entity is null");
            invokeCallback(callback, false, null);
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onSceneLogResult(callback, response), error -> onSceneLogError(callback, error));
    }

    private void onSceneLogResult(CommonCallback<String> callback, ResponseEntity response) throws Throwable {
        // Only response.getData() is serialized, rather than the whole ResponseEntity. A null or
        // isFailed response reports false with a null message.
        if (response != null && !response.isFailed()) {
            LogUtil.info(TAG, "querySceneLogByDevIdV2 success");
            invokeCallback(callback, true, GsonUtil.toJson(response.getData()));
        } else {
            LogUtil.info(TAG, "querySceneLogByDevIdV2 fail");
            invokeCallback(callback, false, null);
        }
    }

    private void onSceneLogError(CommonCallback<String> callback, Throwable error) throws Throwable {
        LogUtil.info(TAG, "querySceneLogByDevIdV2 error");
        // Errors also report false with a null message, so callers cannot tell them apart from a
        // failed response by the message.
        invokeCallback(callback, false, null);
    }

    /**
     * A null callback is logged and the result is dropped.
     */
    private void invokeCallback(CommonCallback<String> callback, boolean status, String message) {
        if (callback == null) {
            LogUtil.error(TAG, "result is null");
            return;
        }
        callback.onResult(status, message);
    }
}
