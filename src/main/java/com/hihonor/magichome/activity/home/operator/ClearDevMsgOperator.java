/*
 * Asks the server to clear messages for a list of device ids and reports the outcome. clearDevMsg
 * subscribes on the io scheduler and delivers on the main thread. onClearResponse reports true
 * with the response only when that response is non-null and not failed. A null Single, a failed
 * response or an error all report false with null.
 */
package com.hihonor.magichome.activity.home.operator;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ClearDevMsgOperator {

    private static final String TAG = "ClearDevMsgOperator";

    public void clearDevMsg(List<String> devIdList, CommonCallback<ResponseEntity> callback) {
        Single<ResponseEntity> entity = RestAPIManager.getInstance()
            .clearDeviceMessages(devIdList);
        // A null Single means no request was made; the callback is answered directly here, so it
        // needs its own null check instead of notifyResult.
        if (entity == null) {
            LogUtil.error(TAG, "entity is null");
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseEntity -> onClearResponse(callback, responseEntity),
                throwable -> onClearError(callback, throwable));
    }

    public final void onClearResponse(CommonCallback callback, ResponseEntity responseEntity)
        throws Throwable {
        if (responseEntity == null || responseEntity.isFailed()) {
            LogUtil.info(TAG, "clearDevMsg fail");
            notifyResult(callback, false, null);
            return;
        }
        LogUtil.info(TAG, "clearDevMsg success");
        notifyResult(callback, true, responseEntity);
    }

    /**
     * The throwable's details are not passed on; callers get the same false and null as for a
     * failed response.
     */
    public final void onClearError(CommonCallback callback, Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "clearDevMsg error");
        notifyResult(callback, false, null);
    }

    public final void notifyResult(CommonCallback<ResponseEntity> callback, boolean result,
        ResponseEntity responseEntity) {
        if (callback == null) {
            LogUtil.error(TAG, "result is null");
            return;
        }
        callback.onResult(result, responseEntity);
    }
}
