/*
 * Fetches scene lists from SceneRestApi and returns them as strings through a CommonCallback.
 * querySceneList requests the user's scenes and serializes the whole ResponseEntity to JSON.
 * querySceneListBySpecificDevice requests the scenes of one device with the deviceCard argument
 * and passes on the raw response body text. Both subscribe on the IO scheduler, observe on the
 * main thread, and share invokeCallback, which drops results when the callback is null.
 */
package com.hihonor.magichome.activity.home.operator;

import android.text.TextUtils;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.bean.QuerySceneListBySpecificDeviceRequest;
import com.hihonor.magichome.scene.bean.SceneListBeanReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * 查询场景列表Operator
 *
 */
public class QuerySceneListOperator {
    private static final String TAG = "QuerySceneListOperator";

    public QuerySceneListOperator() {
    }

    /**
     * 获取场景列表
     *
     * @param sceneListBeanReq 请求体
     * @param callback         响应数据
     */
    public void querySceneList(SceneListBeanReq sceneListBeanReq, CommonCallback<String> callback) {
        Flowable<? extends ResponseEntity> entity = SceneRestApi.getInstance().getMySceneList(sceneListBeanReq);
        // A null Flowable is reported as failure immediately on the calling thread.
        if (entity == null) {
            LogUtil.error(TAG, "querySceneListOperator entity is null");
            invokeCallback(callback, false, null);
            return;
        }
        Disposable subscribe = entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> onSceneListResult(callback, result), error -> onSceneListError(callback, error));
        // The Disposable is only read for this debug log.
        LogUtil.debug(TAG, "querySceneListOperator disposable: " + subscribe.isDisposed());
    }

    private void onSceneListResult(CommonCallback<String> callback, ResponseEntity result) throws Throwable {
        // Each emitted item triggers a callback. A null or isFailed entity reports false with a
        // null message.
        if (result != null && !result.isFailed()) {
            LogUtil.info(TAG, "querySceneListByDevIdV2 success");
            invokeCallback(callback, true, GsonUtil.toJson(result));
        } else {
            LogUtil.info(TAG, "querySceneListByDevIdV2 fail");
            invokeCallback(callback, false, null);
        }
    }

    private void onSceneListError(CommonCallback<String> callback, Throwable error) throws Throwable {
        // The error text is replaced by the fixed message throwable.
        LogUtil.info(TAG, "querySceneListByDevIdV2 error");
        invokeCallback(callback, false, "throwable");
    }

    private void invokeCallback(CommonCallback<String> callback, boolean status, String message) {
        if (callback == null) {
            LogUtil.error(TAG, "querySceneListOperator callback is null");
            return;
        }
        callback.onResult(status, message);
    }

    /**
     * 查询指定设备的场景列表
     *
     * @param devId    设备ID
     * @param callback callback
     */
    public void querySceneListBySpecificDevice(String devId, CommonCallback<String> callback) {
        // An empty or null devId fails before any request is built, since the request is keyed on
        // it.
        if (TextUtils.isEmpty(devId)) {
            LogUtil.error(TAG, "querySceneListBySpecificDevice devId is null");
            invokeCallback(callback, false, null);
            return;
        }
        LogUtil.info(TAG, "querySceneListBySpecificDevice start");
        QuerySceneListBySpecificDeviceRequest request
            = new QuerySceneListBySpecificDeviceRequest(devId, "deviceCard");
        Flowable<ResponseBody> entity
            = SceneRestApi.getInstance().getSceneListBySpecificDevice(request);

        if (entity == null) {
            LogUtil.error(TAG, "querySceneListBySpecificDevice entity is null");
            invokeCallback(callback, false, null);
            return;
        }
        // Because of observeOn, both handlers below invoke the callback on the main thread.
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> onSpecificDeviceSceneResult(callback, result), error ->
                onSpecificDeviceSceneError(callback, error));
    }

    private void onSpecificDeviceSceneResult(CommonCallback<String> callback, ResponseBody result) throws Throwable {
        if (result == null) {
            LogUtil.info(TAG, "querySceneListBySpecificDevice fail");
            invokeCallback(callback, false, null);
        } else {
            LogUtil.info(TAG, "querySceneListBySpecificDevice success");
            // result.string() reads the whole body and closes it. If it throws, RxJava cancels the
            // Flowable and routes the exception to onSpecificDeviceSceneError.
            invokeCallback(callback, true, result.string());
        }
    }

    private void onSpecificDeviceSceneError(CommonCallback<String> callback, Throwable error) throws Throwable {
        // Here the exception message is passed through and may be null, unlike the fixed text used
        // by onSceneListError.
        LogUtil.errorWithThrowable(TAG, "querySceneListBySpecificDevice error", error);
        invokeCallback(callback, false, error.getMessage());
    }

}
