/*
 * Creates a scene from a JSON string through SceneRestApi and reports the outcome as a string. The
 * request runs on the io scheduler and delivers on the main thread. A non-failed response comes
 * back with true, serialized by GsonUtil.toJson5. A failed or null response gives false with null,
 * and an error gives false with the literal "throwable".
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

public class CreateSceneOperator {

    private static final String TAG = "CreateSceneOperator";

    /**
     * 创建场景
     */
    public void createScene(String data, CommonCallback<String> callback) {
        Flowable<? extends ResponseEntity<?>> entity = SceneRestApi.getInstance()
            .createSceneByJson(data);
        // A null Flowable means no request was sent; notifyResult answers at once and itself
        // tolerates a null callback.
        if (entity == null) {
            LogUtil.error(TAG, "createSceneOperator entity is null");
            notifyResult(callback, false, null);
            return;
        }
        Disposable disposable = entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseEntity -> onCreateResponse(callback, responseEntity),
                throwable -> onCreateError(callback, throwable));
        // Logs only whether the subscription has already ended; the Disposable is not kept
        // anywhere.
        LogUtil.debug(TAG, "createSceneOperator disposable: " + disposable.isDisposed());
    }

    /**
     * Runs once for each item the Flowable emits, so a stream with several items answers the
     * callback several times.
     */
    public final void onCreateResponse(CommonCallback callback, ResponseEntity responseEntity)
        throws Throwable {
        if (responseEntity == null || responseEntity.isFailed()) {
            LogUtil.info(TAG, "createSceneByDevIdV2 fail");
            notifyResult(callback, false, null);
            return;
        }
        LogUtil.info(TAG, "createSceneByDevIdV2 success");
        notifyResult(callback, true, GsonUtil.toJson5(responseEntity));
    }

    public final void onCreateError(CommonCallback callback, Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "createSceneByDevIdV2 error");
        // Errors pass the fixed text "throwable", not the exception message, so info is non-null
        // on error but null on a failed response.
        notifyResult(callback, false, "throwable");
    }

    public final void notifyResult(CommonCallback<String> callback, boolean result,
        String responseEntity) {
        if (callback == null) {
            LogUtil.error(TAG, "createSceneOperator callback is null");
            return;
        }
        callback.onResult(result, responseEntity);
    }
}
