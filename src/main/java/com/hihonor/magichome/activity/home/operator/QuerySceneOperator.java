/*
 * Fetches a scene's detail from the scene REST API and reports the result to a CommonCallback as a
 * boolean plus a JSON string. querySceneDetail runs the request on the io scheduler, and
 * toSceneDetailEntity turns the raw JsonObject response into a typed entity on that same thread.
 * The result then arrives on the Android main thread at onQuerySuccess or onQueryError, and both
 * pass it through callCallback.
 */
package com.hihonor.magichome.activity.home.operator;

import com.google.gson.JsonObject;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.bean.SceneDetailBeanReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 查询场景
 *
 */
public class QuerySceneOperator {
    private static final String TAG = "QuerySceneOperator";

    /**
     * Copies the code, message and error fields unchanged and converts only the payload, by
     * printing the JsonObject back to JSON text and parsing that with Jackson. A null payload
     * leaves data unset. The method declares Throwable so it can serve as an Rx map function, and
     * a parse failure then reaches onQueryError.
     */
    public static ResponseEntity<SceneDetailDto> toSceneDetailEntity(
        ResponseEntity<JsonObject> responseEntity) throws Throwable {
        ResponseEntity<SceneDetailDto> result = new ResponseEntity<>();
        result.setCode(responseEntity.getCode());
        result.setMessage(responseEntity.getMessage());
        result.setErrorCode(responseEntity.getErrorCode());
        result.setErrorDesc(responseEntity.getErrorDesc());
        if (responseEntity.getData() != null) {
            SceneDetailDto sceneDetailDto = JacksonUtil.fromJson(
                responseEntity.getData().toString(), SceneDetailDto.class);
            result.setData(sceneDetailDto);
        }
        return result;
    }

    public final void onQuerySuccess(CommonCallback<String> callback,
        ResponseEntity<SceneDetailDto> respsSucc) throws Throwable {
        // A null entity and a failed entity both give false with null data. On success the whole
        // entity is serialized, status fields included, not just the scene detail.
        if (respsSucc != null && !respsSucc.isFailed()) {
            LogUtil.logInfo(TAG, "querySceneByDevIdV2 success");
            callCallback(callback, true, GsonUtil.toJson5(respsSucc));
        } else {
            LogUtil.logInfo(TAG, "querySceneByDevIdV2 fail");
            callCallback(callback, false, null);
        }
    }

    public final void onQueryError(CommonCallback<String> callback, Throwable throwable)
        throws Throwable {
        LogUtil.logInfo(TAG, "querySceneByDevIdV2 error");
        // Callers get the literal text "throwable" as data, not the exception or its message.
        callCallback(callback, false, "throwable");
    }

    public final void callCallback(CommonCallback<String> callback, boolean result, String data) {
        if (callback == null) {
            LogUtil.logError(TAG, "querySceneOperator callback is null");
        } else {
            callback.onResult(result, data);
        }
    }

    /**
     * 查询场景
     *
     * @param sceneInfo  场景详情信息
     * @param callback   回调
     */
    public void querySceneDetail(SceneDetailBeanReq sceneInfo,
        CommonCallback<String> callback) {
        Flowable<ResponseEntity<JsonObject>> entity =
            SceneRestApi.getInstance().getSceneDetail(sceneInfo);
        // With no Flowable, the callback is told false at once on the calling thread instead of
        // the main thread.
        if (entity == null) {
            LogUtil.logError(TAG, "querySceneOperator entity is null");
            callCallback(callback, false, null);
            return;
        }

        Disposable disposable = entity.subscribeOn(Schedulers.io())
            .map(QuerySceneOperator::toSceneDetailEntity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(respsSucc -> onQuerySuccess(callback, respsSucc),
                throwable -> onQueryError(callback, throwable));
        LogUtil.logDebug(TAG, "querySceneOperator disposable: " + (disposable.isDisposed()));
    }
}
