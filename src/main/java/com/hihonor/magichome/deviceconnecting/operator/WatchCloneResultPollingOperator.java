/*
 * Polls a REST endpoint for a device's clone result. It stops when the result reports success or
 * failure, when the tick count passes the configured maximum, when the poller times out, or when
 * the operator closes. doOperate starts a PollingOperator with the configured interval. Each
 * onPollTick counts a tick and calls requestCloneResult, which runs queryWatchCloneResult on the
 * io scheduler and passes the response to handleCloneResult. Each of these exits goes through
 * stopPolling, which sets mIsTaskClosed and releases the poller.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.bean.WatchCloneResultBean;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.WatchCloneResultPollingOperatorParam;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WatchCloneResultPollingOperator
        extends AbsBaseOperator<WatchCloneResultPollingOperatorParam, String> {
    /**
     * Copied from the parameters when polling starts; a tick past this count ends the operation as
     * failed.
     */
    public int maxPollingNum = 0;
    /**
     * Incremented on each tick that passes checkTaskEnable; nothing in this class resets it.
     */
    public int pollingNum = 0;
    public PollingOperator pollingOperator;

    public WatchCloneResultPollingOperator(WatchCloneResultPollingOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void close() {
        // Closing also stops polling and releases the poller.
        super.close();
        stopPolling();
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        startPolling();
    }

    @Override
    public boolean isInvalidCommonParam() {
        // Returns true for a null parameter object, but does not call notifyDefaultFail itself.
        if (operatorParam == null) {
            LogUtil.error(logTag, "isInvalidCommonParam");
            return true;
        }
        return false;
    }

    public final void startPolling() {
        ExternalLogUtil.logVerbose(magicHomeTag, "ML&DMMW", true, "startWatchCloneResultPolling, devId is {}",
                SecurityUtil.maskEdges(operatorParam.getDevId()));
        maxPollingNum = operatorParam.getMaxPollingNum();
        pollingOperator = new PollingOperator();
        pollingOperator.startPolling(operatorParam.getPollingInterval(), this::onPollTick, this::onPollingTimeout);
    }

    public final void onPollTick() {
        if (!checkTaskEnable()) {
            stopPolling();
            return;
        }
        pollingNum++;
        // With maxPollingNum 3, ticks 1 to 3 each send a request, and tick 4 stops polling and
        // fails. A maximum of 0 fails on the first tick without sending any request.
        if (pollingNum > maxPollingNum) {
            stopPolling();
            notifyDefaultFail();
        } else {
            requestCloneResult();
        }
    }

    /**
     * A timeout from the poller ends the operation with a default failure, whatever pollingNum has
     * reached.
     */
    public final void onPollingTimeout() {
        stopPolling();
        notifyDefaultFail();
    }

    public final void requestCloneResult() {
        ExternalLogUtil.logVerbose(dmMiddlewareTag, "ML&DMMW", true, "requestWatchCloneResult once, pollingNum is {}",
                String.valueOf(pollingNum));
        // The task state is checked again before querying. A null Single skips this tick without
        // failing, and polling goes on.
        if (!checkTaskEnable()) {
            return;
        }
        Single<ResponseEntity<WatchCloneResultBean>> single =
                RestAPIManager.getInstance().queryWatchCloneResult(operatorParam.getDevId());
        if (single == null) {
            return;
        }
        // Both the request and the response handling run on io threads.
        single.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(responseEntity -> handleCloneResult(responseEntity));

    }

    public final void handleCloneResult(ResponseEntity<WatchCloneResultBean> responseEntity) throws Throwable {
        // Null or unsuccessful responses are ignored, so the next tick queries again.
        if (responseEntity == null || !responseEntity.isSuccess()) {
            return;
        }
        String cloneResult = responseEntity.getData().getCloneResult();
        LogUtil.info(logTag, "requestWatchCloneResult cloneResult：" + cloneResult);
        // A clone result of "1" completes with the device id as the result, and "2" fails with
        // code "2". Any other value, null included, keeps polling.
        if (TextUtils.equals(cloneResult, "1")) {
            notifySuccess(operatorParam.getDevId());
            stopPolling();
        } else if (TextUtils.equals(cloneResult, "2")) {
            notifyFail("2", "");
            stopPolling();
        }
    }

    /**
     * Synchronized because it is reached from ticks, the io-thread response handler and close.
     * Calling it again does nothing more, since the poller is set to null after the first stop.
     */
    public final synchronized void stopPolling() {
        mIsTaskClosed = true;
        if (pollingOperator != null) {
            LogUtil.info(logTag, "stopWatchClonePolling");
            pollingOperator.stopPolling();
            pollingOperator = null;
        }
    }
}
