package com.hihonor.operation.api;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.magichome.ICallbackOperationPre;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.operation.template.operation.OperationRNView;
import com.hihonor.operation.template.operation.OperationScrollView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 运营服务的入口类.
 *
 */
public class OperationApi {
    public static final String TAG = "OperationApi";

    /**
     * 创建普通运营view类.
     *
     * @param context context
     * @return OperationLinearView view
     */
    public static OperationLinearView createOperationLinearView(Context context) {
        return new OperationLinearView(context);
    }

    /**
     * 创建运营RN view类.
     *
     * @param context context
     * @return OperationRNView view
     */
    public static OperationRNView createOperationRNView(Context context) {
        return new OperationRNView(context);
    }

    /**
     * 创建运营RN view类.
     *
     * @param context context
     * @param width width
     * @param height height
     * @return OperationRNView view
     */
    public static OperationRNView createSizedOperationRNView(Context context, int width, int height) {
        return new OperationRNView(context, width, height);
    }

    /**
     * 创建滚动运营view类.
     *
     * @param context context
     * @return OperationScrollView view
     */
    public static OperationScrollView createOperationScrollView(Context context) {
        return new OperationScrollView(context);
    }

    /**
     * queryOperationDateList.
     *
     * @param operationType operationType
     * @param prdId prdId
     * @param dailyHomepageVisits dailyHomepageVisits
     * @param callback callback
     * @param count count
     * @return OperationInfoLItemData
     */
    public static OperationInfoLItemData queryOperationDateList(String operationType, String prdId,
                                                                int dailyHomepageVisits, ICallbackOperation callback, int count) {
        return fetchOperationDateList(operationType, prdId, dailyHomepageVisits, callback, count);
    }

    /**
     * queryOperationDateListOnce.
     *
     * @param operationType operationType
     * @param prdId prdId
     * @param dailyHomepageVisits dailyHomepageVisits
     * @param callback callback
     * @return OperationInfoLItemData
     */
    public static OperationInfoLItemData queryOperationDateListOnce(String operationType, String prdId,
                                                                    int dailyHomepageVisits, ICallbackOperation callback) {
        // Starts at retry count 0, so it retries exactly like queryOperationDateList.
        return fetchOperationDateList(operationType, prdId, dailyHomepageVisits, callback, 0);
    }

    /**
     * queryOperationDateOnce.
     *
     * @param operationType operationType
     * @param prdId prdId
     * @param callback callback
     * @return OperationInfoLItemData
     */
    public static OperationInfoLItemData queryOperationDateOnce(String operationType, String prdId,
                                                                ICallbackOperation callback) {
        // Starts at retry count 0, so the NullPointerException retries still apply.
        return fetchOperationDate(operationType, prdId, callback, 0);
    }

    /**
     * queryOperationDatePreOnce.
     *
     * @param operationType operationType
     * @param prdId prdId
     * @param callback callback
     * @return OperationInfoData
     */
    public static OperationInfoData queryOperationDatePreOnce(String operationType, String prdId,
                                                              ICallbackOperationPre callback) {
        return fetchOperationDatePre(operationType, prdId, callback, 0);
    }

    /**
     * queryOperationDate.
     *
     * @param operationType operationType
     * @param prdId prdId
     * @param callback callback
     * @param count count
     * @return OperationInfoLItemData
     */
    public static OperationInfoLItemData queryOperationDate(String operationType, String prdId,
                                                            ICallbackOperation callback, int count) {
        return fetchOperationDate(operationType, prdId, callback, count);
    }

    /**
     * queryOperationDatePre.
     *
     * @param operationType operationType
     * @param prdId prdId
     * @param callback callback
     * @param count count
     * @return OperationInfoData
     */
    public static OperationInfoData queryOperationDatePre(String operationType, String prdId,
                                                          ICallbackOperationPre callback, int count) {
        return fetchOperationDatePre(operationType, prdId, callback, count);
    }

    /**
     * queryFloorContentPre.
     *
     * @param operation operation
     * @param callback callback
     * @return OperationInfoLItemData
     */
    public static OperationInfoLItemData queryFloorContentPre2(OperationInfoData operation,
                                                               ICallbackOperation callback) {
        // Any exception is logged and turned into null. There is no retry here, unlike the fetch
        // methods.
        try {
            return OperationManager.getInstance()
                .getOperationServer()
                .queryFloorContentPre(operation, callback);
        } catch (Exception e) {
            OpLog.error(TAG, "Operation pre server start error.");
        }
        return null;
    }

    /**
     * 公共接口，提供三方查询接口.
     *
     * @param operationType 运营类型
     * @param prdId 产品id
     * @param callback 回调函数
     * @param count 已重试的次数，首次调用传0
     * @return OperationInfoLItemData
     */
    public static OperationInfoLItemData fetchOperationDate(String operationType, String prdId,
                                                            ICallbackOperation callback, int count) {
        // Returns the server result, or null on failure. A NullPointerException schedules a
        // delayed retry and returns null at once. The retried call's result is discarded, so a
        // null here cannot be told apart from a final failure.
        try {
            return OperationManager.getInstance()
                .getOperationServer()
                .getOperationDate(operationType, prdId, callback);
        } catch (RemoteException e) {
            OpLog.error(TAG, "getOperationDate Exception");
        } catch (NullPointerException e) {
            // Retries run at count 0, 1 and 2. That makes at most four attempts, spaced 500 ms
            // apart, with the last about 1.5 s after the first.
            if (count < 3) {
                // Each retry gets its own Timer, so the retried call runs on that timer's thread,
                // not the caller's.
                final Timer timer = new Timer();
                final int waitTime = 500;
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Re-enters through the public wrapper with count + 1. This is how the
                        // limit of 3 is reached.
                        queryOperationDate(operationType, prdId, callback, count + 1);
                        // Cancelling after the single task lets the timer thread end instead of
                        // idling.
                        timer.cancel();
                    }
                };
                timer.schedule(task, waitTime);
            } else {
                OpLog.error(TAG, "Operation server start error");
            }
        }
        return null;
    }

    /**
     * 公共接口，提供三方查询接口.
     *
     * @param operationType 运营类型
     * @param prdId 产品id
     * @param callback 回调函数
     * @param count 已重试的次数，首次调用传0
     * @return OperationInfoData
     */
    public static OperationInfoData fetchOperationDatePre(String operationType, String prdId,
                                                          ICallbackOperationPre callback,
                                                          int count) {
        try {
            return OperationManager.getInstance()
                .getOperationServer()
                .getOperationDatePre(operationType, prdId, callback);
        } catch (RemoteException e) {
            OpLog.error(TAG, "getOperationDate Exception");
        } catch (NullPointerException e) {
            if (count < 3) {
                final Timer timer = new Timer();
                final int waitTime = 500;
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Same retry scheme as fetchOperationDate, through queryOperationDatePre.
                        queryOperationDatePre(operationType, prdId, callback, count + 1);
                        timer.cancel();
                    }
                };
                timer.schedule(task, waitTime);
            } else {
                OpLog.error(TAG, "Operation server start error");
            }
        } catch (Exception e) {
            OpLog.error(TAG, "Operation pre server start error");
        }
        return null;
    }

    /**
     * 查询运营列表数据.
     *
     * @param operationType 运营类型
     * @param prdId 产品id
     * @param dailyHomepageVisits 首页日访问次数
     * @param callback 回调函数
     * @param count 已重试的次数，首次调用传0
     * @return OperationInfoLItemData
     */
    public static OperationInfoLItemData fetchOperationDateList(String operationType, String prdId,
                                                                int dailyHomepageVisits, ICallbackOperation callback, int count) {
        try {
            // Logged at error level on every call, including each retry.
            OpLog.error(TAG, "getOperationListDate getOperationDateList");
            return OperationManager.getInstance()
                .getOperationServer()
                .getOperationDateList(operationType, prdId, dailyHomepageVisits, callback);
        } catch (RemoteException e) {
            OpLog.error(TAG, "getOperationListDate Exception");
        } catch (NullPointerException e) {
            if (count < 3) {
                final Timer timer = new Timer();
                final int waitTime = 500;
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Retry keeps dailyHomepageVisits unchanged and only bumps count.
                        queryOperationDateList(operationType, prdId, dailyHomepageVisits, callback, count + 1);
                        timer.cancel();
                    }
                };
                timer.schedule(task, waitTime);
            } else {
                OpLog.error(TAG, "getOperationListDate server start error");
            }
        }
        return null;
    }
}
