/*
 * Queries the message list from the server and hands it back as a JSON string through a
 * CommonCallback. queryMessageList picks the endpoint, runs the request on the IO scheduler and
 * observes on the main thread. onMessageListResult or onMessageListError then calls
 * invokeCallback, so callers receive their result on the main thread.
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.msgcenter_api.bean.MsgListReq;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 消息集合查询
 */

public class QueryMessageListOperator {
    private static final String TAG = "QueryMessageListOperator";

    public QueryMessageListOperator() {
    }

    /**
     * 查询消息集合
     *
     * @param msgListReq M 消息集合查询数据
     * @param callback   C 消息集合查询回调
     */
    public void queryMessageList(MsgListReq msgListReq, CommonCallback<String> callback) {
        Single<? extends ResponseEntity> single = null;
        // A non-empty searchParams list selects the device event endpoint. A null request, or
        // missing or empty searchParams, falls back to the plain message list, which still
        // receives the possibly null request.
        if (msgListReq != null && msgListReq.searchParams != null && msgListReq.searchParams.size() > 0) {
            single = RestAPIManager.getInstance().getMsgDeviceEventList(msgListReq);
        } else {
            single = RestAPIManager.getInstance().getMsgList(msgListReq);
        }
        // If no Single is returned, the failure is reported at once on the calling thread.
        if (single == null) {
            LogUtil.error(TAG, "queryMsgList entity is null");
            invokeCallback(callback, false, null);
            return;
        }
        Disposable disposable = single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity -> onMessageListResult(callback, entity), e -> onMessageListError(callback, e));
        // The Disposable is only inspected for this debug log.
        LogUtil.debug(TAG, "QueryMessageListOperator disposable: " + disposable.isDisposed());
    }

    private void onMessageListResult(CommonCallback<String> callback, ResponseEntity entity) throws Throwable {
        // Success means a non-null entity that is not flagged isFailed, and the whole entity is
        // serialized to JSON. Any other result reports false with a null message.
        if (entity != null && !entity.isFailed()) {
            LogUtil.info(TAG, "queryMessageListByDevIdV2 success");
            invokeCallback(callback, true, GsonUtil.toJson(entity));
        } else {
            LogUtil.info(TAG, "queryMessageListByDevIdV2 fail");
            invokeCallback(callback, false, null);
        }
    }

    private void onMessageListError(CommonCallback<String> callback, Throwable e) throws Throwable {
        LogUtil.info(TAG, "queryMessageListByDevIdV2 error");
        // Errors report the fixed message throwable instead of the exception text.
        invokeCallback(callback, false, "throwable");
    }

    private void invokeCallback(CommonCallback<String> callback, boolean status, String message) {
        if (callback == null) {
            LogUtil.error(TAG, "QueryMessageListOperator callback is null");
            return;
        }
        callback.onResult(status, message);
    }
}
