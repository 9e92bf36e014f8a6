/*
 * Sends a scene edit, given as a JSON string, to the scene REST API and reports the result to a
 * CommonCallback as a boolean plus JSON text. updateScene runs the request on the io scheduler and
 * delivers the result on the Android main thread to onUpdateSuccess or onUpdateError. Both go
 * through callCallback, which only logs when the callback is null.
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 更新场景
 *
 */
public class UpdateSceneOperator {
    private static final String TAG = "UpdateSceneOperator";

    public final void onUpdateSuccess(CommonCallback<String> callback,
        ResponseEntity<?> respsSucc) throws Throwable {
        // Success needs a non-null entity that is not marked failed. The whole response entity is
        // serialized as the data string, and its payload is not converted.
        if (respsSucc != null && !respsSucc.isFailed()) {
            LogUtil.logInfo(TAG, "updateSceneByDevIdV2 success");
            callCallback(callback, true, GsonUtil.toJson5(respsSucc));
        } else {
            LogUtil.logInfo(TAG, "updateSceneByDevIdV2 fail");
            callCallback(callback, false, null);
        }
    }

    public final void onUpdateError(CommonCallback<String> callback, Throwable throwable)
        throws Throwable {
        LogUtil.logInfo(TAG, "updateSceneByDevIdV2 error");
        // Errors report false with the literal text "throwable" rather than the exception.
        callCallback(callback, false, "throwable");
    }

    public final void callCallback(CommonCallback<String> callback, boolean result, String data) {
        if (callback == null) {
            LogUtil.logError(TAG, "updateSceneOperator callback is null");
        } else {
            callback.onResult(result, data);
        }
    }

    /**
     * 更新场景
     *
     * @param params   更新参数
     * @param callback 回调
     */
    public void updateScene(String params, CommonCallback<String> callback) {
        Flowable<? extends ResponseEntity<?>> entity =
            SceneRestApi.getInstance().editSceneByJson(params);
        // With no Flowable, the callback gets false synchronously on the calling thread.
        if (entity == null) {
            LogUtil.logError(TAG, "updateSceneOperator entity is null");
            callCallback(callback, false, null);
            return;
        }

        Disposable disposable = entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(respsSucc -> onUpdateSuccess(callback, respsSucc),
                throwable -> onUpdateError(callback, throwable));
        LogUtil.logDebug(TAG, "updateSceneOperator disposable: " + (disposable.isDisposed()));
    }
}
