/*
 * Sends a message mark request to the server and reports the outcome through a CommonCallback.
 * markMessage subscribes on the IO scheduler and has no observeOn, so the callback is not switched
 * to the main thread.
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.base.bean.MsgMarkBody;
import com.hihonor.magichome.base.http.BaseHttpRepository;
import com.hihonor.magichome.base.http.ResponseEntity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 消息标记已读／删除
 */
public class MsgMarkOperator {
    private static final String TAG = "MsgMarkOperator";

    public MsgMarkOperator() {
    }

    /**
     * 打标
     *
     * @param markBody M 打标数据
     * @param callback C 打标结果回调
     */
    public void markMessage(MsgMarkBody markBody, CommonCallback<String> callback) {
        // markBody may be null; it is logged as the text null and still passed to the repository.
        LogUtil.infoFormat(TAG, true, "mark, markBody is {}", (markBody == null ? "null" : markBody.toString()));
        BaseHttpRepository.getInstance()
            .markMessage(markBody)
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe((ResponseEntity bodyJson) -> {
                String bodyJsonStr = GsonUtil.toJson(bodyJson);
                LogUtil.infoFormat(TAG, true, "mark success, bodyJson is {}", String.valueOf(bodyJsonStr));
                invokeCallback(callback, true, bodyJsonStr);
            }, (Throwable errorMsg) -> {
                LogUtil.errorFormat(TAG, true, "mark fail, errorMsg is {}", errorMsg.getMessage());
                invokeCallback(callback, false, errorMsg.getMessage());
            });
    }

    /**
     * A missing callback is logged and the result is dropped.
     */
    private void invokeCallback(CommonCallback<String> callback, boolean status, String message) {
        if (callback == null) {
            LogUtil.error(TAG, "QueryMessageListOperator callback is null");
            return;
        }
        callback.onResult(status, message);
    }
}
