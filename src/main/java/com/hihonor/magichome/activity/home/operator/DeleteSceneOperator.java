/*
 * Deletes the scene described by a DeleteSceneReq through SceneRestApi and reports the outcome as
 * a string. The Single runs on the io scheduler and delivers on the main thread, so the callback
 * is answered at most once per request. A non-failed response is returned with true, serialized by
 * GsonUtil.toJson5. A failed or null response gives false with null, and an error gives false with
 * the literal "throwable".
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.infrastructure.entity.common.DeleteSceneReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DeleteSceneOperator {

    private static final String TAG = "DeleteSceneOperator";

    /**
     * 删除场景
     */
    public void deleteScene(DeleteSceneReq req, CommonCallback<String> callback) {
        Single<? extends ResponseEntity<?>> entity = SceneRestApi.getInstance().deleteSceneByReq(req);
        // A null Single means no request was sent; notifyResult answers at once and itself
        // tolerates a null callback.
        if (entity == null) {
            LogUtil.error(TAG, "deleteSceneOperator entity is null");
            notifyResult(callback, false, null);
            return;
        }
        Disposable disposable = entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseEntity -> onDeleteResponse(callback, responseEntity),
                throwable -> onDeleteError(callback, throwable));
        // Logs only whether the subscription has already ended; the Disposable is not kept
        // anywhere.
        LogUtil.debug(TAG, "deleteSceneOperator disposable: " + disposable.isDisposed());
    }

    public final void onDeleteResponse(CommonCallback callback, ResponseEntity responseEntity)
        throws Throwable {
        if (responseEntity == null || responseEntity.isFailed()) {
            LogUtil.info(TAG, "deleteSceneByDevIdV2 fail");
            notifyResult(callback, false, null);
            return;
        }
        LogUtil.info(TAG, "deleteSceneByDevIdV2 success");
        // The whole response entity, not only its data, is serialized into the info string.
        notifyResult(callback, true, GsonUtil.toJson5(responseEntity));
    }

    public final void onDeleteError(CommonCallback callback, Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "deleteSceneByDevIdV2 error");
        // Errors pass the fixed text "throwable", not the exception message, so info is non-null
        // on error but null on a failed response.
        notifyResult(callback, false, "throwable");
    }

    public final void notifyResult(CommonCallback<String> callback, boolean result,
        String responseEntity) {
        if (callback == null) {
            LogUtil.error(TAG, "deleteSceneOperator callback is null");
            return;
        }
        callback.onResult(result, responseEntity);
    }
}
