/*
 * Forwards calls from the operation pages to the remote operation server obtained from
 * OperationManager, and builds the event maps used for reporting. Every forwarding method catches
 * RemoteException and NullPointerException, treating the latter as the server not being bound yet,
 * and then returns false, null or nothing. Network-state lookups, floor data with retry, and event
 * reports retry in that case up to three more times, 500 ms apart, each on its own Timer thread.
 * The build methods fill a HashMap with an HAEvent tag, a description and optional fields, in the
 * map type that reportOperation takes.
 */
package com.hihonor.operation.Util;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.operation.magichome.ICallbackFloor;
import com.hihonor.operation.magichome.ICallbackNetworkState;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提供给operation页面：取运营中心不同的接口封装
 */
public class OpOperation {
    public static final String TAG = "OpOperation";

    /**
     * getNetworkState 发现页中的获取网络状态
     *
     * @param callBack 回调
     */
    public static void getNetworkState(ICallbackNetworkState callBack) {
        // Starts the retry chain at count 0, so at most four attempts are made: the first one plus
        // retries with counts 1, 2 and 3.
        getNetworkStateWithRetry(callBack, 0);
    }

    /**
     * 添加延迟，重新初始化
     */
    public static void retryGetNetworkState(ICallbackNetworkState callBack, int count) {
        // Called from the timer task; it only forwards count, which the task has already
        // incremented.
        getNetworkStateWithRetry(callBack, count);
    }

    /**
     * Shared body of the network-state chain. The count check runs only on a NullPointerException,
     * so a RemoteException ends the chain at once with a log line.
     */
    public static void getNetworkStateWithRetry(ICallbackNetworkState callback, int count) {
        try {
            OperationManager.getInstance().getOperationServer().getNetworkState(callback);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            // 服务尚未连接时延迟重试
            if (count < 3) {
                // Trace: count 0 fails, and 500 ms later a timer runs with count 1, then 2, then
                // 3. If count 3 also fails, count < 3 is false and only the error is logged, about
                // 1.5 s after the first try.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling inside the task lets the timer's thread end after this run.
                        // The retry itself runs on that timer thread, not on the caller's thread.
                        timer.cancel();
                        retryGetNetworkState(callback, count + 1);
                    }
                }, 500);
            } else {
                OpLog.error(TAG, "Operation server start error");
            }
        }
    }

    /**
     * 获取返回给给定楼层的模板列表和更多数据
     *
     * @param floorId floorId
     * @param floorSize floorSize
     * @param floorOperation floorOperation
     * @param stInteger stInteger
     * @param callback callback
     * @return FloorTemplateInfoBean
     */
    public static FloorTemplateInfoBean getOperationMoreData(String floorId, String floorSize, String floorOperation,
                                                             int stInteger, ICallbackFloor callback) {
        try {
            // No retry here: an unbound server gives null at once, the same as a RemoteException,
            // so null does not tell the two apart.
            return OperationManager.getInstance().getOperationServer().getOperationMoreDate(floorId, floorSize,
                floorOperation, stInteger, callback);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
        return null;
    }

    /**
     * 获取返回给给定楼层的模板列表和更多数据
     */
    public static FloorTemplateInfoBean getOperationMoreDataWithRetry(String floorId, String operationId,
                                                                      String code, ICallbackFloor callBack,
                                                                      int count) {
        try {
            // Passes -1 in the integer slot that getOperationMoreData exposes as stInteger, with
            // operationId and code in the two string slots before it.
            return OperationManager.getInstance().getOperationServer().getOperationMoreDate(floorId, operationId,
                code, -1, callBack);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            // 服务尚未连接时延迟重试
            if (count < 3) {
                // Only the first attempt's return value reaches the caller. A bean returned by a
                // delayed retry is discarded by the timer task, and the caller has already
                // received null.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        retryGetOperationMoreData(floorId, operationId, code, callBack, count + 1);
                    }
                }, 500);
            } else {
                OpLog.error(TAG, "Operation server start error");
            }
        }
        return null;
    }

    /**
     * 添加延迟，重新初始化
     */
    public static FloorTemplateInfoBean retryGetOperationMoreData(String floorId, String floorSize,
                                                                  String floorOperation, ICallbackFloor callBack,
                                                                  int count) {
        // Keeps argument order, so floorSize and floorOperation arrive as operationId and code in
        // the retry body.
        return getOperationMoreDataWithRetry(floorId, floorSize, floorOperation, callBack, count);
    }

    /**
     * 获取isPad
     *
     * @return boolean
     */
    public static boolean isPad() {
        try {
            // Any failure, including an unbound server, yields false, so callers see false rather
            // than an error until the server is bound.
            return OperationManager.getInstance().getOperationServer().isPad();
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
        return false;
    }

    /**
     * 异步上报各个映射
     *
     * @param eventMaps eventMaps
     */
    public static void reportOperation(Map<String, String> eventMaps) {
        // Uses the same four-attempt chain as getNetworkState, starting at count 0.
        reportOperationWithRetry(eventMaps, 0);
    }

    /**
     * 异步上报各个映射
     */
    public static void retryReportOperation(Map<String, String> eventMaps, int count) {
        reportOperationWithRetry(eventMaps, count);
    }

    /**
     * Every retry reuses the same map instance, so changes the caller makes after this returns can
     * reach a delayed attempt.
     */
    public static void reportOperationWithRetry(Map<String, String> map, int count) {
        try {
            OperationManager.getInstance().getOperationServer().reportOperation(map);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            // 服务尚未连接时延迟重试
            if (count < 3) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        retryReportOperation(map, count + 1);
                    }
                }, 500);
            } else {
                OpLog.error(TAG, "Operation server start error");
            }
        }
    }

    /**
     * 异步上报各个数据
     *
     * @param contentId contentId
     * @param readCount readCount
     * @param wi        wi
     */
    public static void uploadReadCount(String contentId, int readCount, String wi) {
        try {
            // Single attempt: if the server is unbound the read count is only logged as an error
            // and is not sent later.
            OperationManager.getInstance().getOperationServer().uploadReadCount(contentId, readCount, wi);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
    }

    /**
     * 进行删除某些楼层卡片数据
     */
    public static void deleteCardTemplateListForPolicy(List<CardTemplateInfoBean> infoBeanList, String channelId,
                                                       String pageCode) {
        try {
            // Single attempt: on either exception the deletion is only logged and not retried.
            OperationManager.getInstance().getOperationServer().deleteCardTemplateListForPolicy(infoBeanList,
                channelId, pageCode);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
    }

    /**
     * 进行删除某些楼层的卡片数据
     */
    public static void deleteCardTemplate(String appType, String page, String floorCode) {
        try {
            // As with the list variant, failures are only logged, and the caller gets no result to
            // check.
            OperationManager.getInstance().getOperationServer().deleteCardTemplate(appType, page, floorCode);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
    }

    /**
     * 处理页面跳转数据
     */
    public static void clickCardToPage(Bundle bundle) {
        try {
            // The bundle is passed straight through; if the server is missing, the click is
            // dropped after a log line.
            OperationManager.getInstance().getOperationServer().clickCardToPage(bundle);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
    }

    /**
     * 处理更多页面跳转
     */
    public static void clickMoreToPage(Bundle bundle) {
        try {
            // Same handling as clickCardToPage: one attempt, and any failure only logged.
            OperationManager.getInstance().getOperationServer().clickMoreToPage(bundle);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
    }

    /**
     * 校验URL是否有效
     *
     * @return true 有效  false 无效
     */
    public static boolean isValidUrl(String targetUrl) {
        try {
            // Returns false on any failure, so while the server is unbound every URL is reported
            // invalid.
            return OperationManager.getInstance().getOperationServer().checkValidityUrl(targetUrl);
        } catch (RemoteException remoteException) {
            OpLog.error(TAG, "RemoteException:" + remoteException.getMessage());
        } catch (NullPointerException e) {
            OpLog.error(TAG, "Operation server start error");
        }
        return false;
    }

    /**
     * 组装商品搜索上报数据
     *
     * @param productSearchContent 搜索关键字
     * @return Map
     */
    public static Map<String, String> buildProductSearchEvent(String productSearchContent) {
        // A null productSearchContent is stored as a null value, not replaced with placeholder
        // text.
        Map<String, String> eventMap = new HashMap<>();

        eventMap.put(HAEvent.EVENT_TAG, HAEvent.PRODUCT_SEARCH_EVENT_TAG);
        eventMap.put(HAEvent.EVENT_DESC, HAEvent.PRODUCT_SEARCH_EVENT_DESC);
        eventMap.put(HAEvent.PRODUCT_SEARCH_CONTENT, productSearchContent);

        return eventMap;
    }

    /**
     * 组装产品主页点击上报数据
     *
     * @return Map
     */
    public static Map<String, String> buildProductMainPageEvent(String enterType) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(HAEvent.EVENT_TAG, HAEvent.PRODUCT_MAIN_PAGE_EVENT_TAG);
        eventMap.put(HAEvent.EVENT_DESC, HAEvent.PRODUCT_MAIN_PAGE_EVENT_DESC);
        // enterType is stored as given, null included.
        eventMap.put(HAEvent.PAGE_ENTER_TYPE, enterType);
        return eventMap;
    }

    /**
     * 组装进入我的活动列表页面上报数据
     *
     * @return Map
     */
    public static Map<String, String> buildMyActivityPageEvent() {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(HAEvent.EVENT_TAG, HAEvent.ENTER_ACTIVITY_LIST_PAGE_EVENT_TAG);
        eventMap.put(HAEvent.EVENT_DESC, HAEvent.ENTER_ACTIVITY_LIST_PAGE_EVENT_DESC);
        return eventMap;
    }

    /**
     * 组装点击活动列表Item上报数据
     *
     * @param titleName 标题
     * @param cardId    CardId
     * @return Map
     */
    public static Map<String, String> buildActivityListItemEvent(String titleName, String cardId) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(HAEvent.EVENT_TAG, HAEvent.CLICK_ACTIVITY_LIST_ITEM_EVENT_TAG);
        eventMap.put(HAEvent.EVENT_DESC, HAEvent.CLICK_ACTIVITY_LIST_ITEM_EVENT_DESC);
        // titleName and cardId are stored without null checks, unlike the fields of the discover
        // search item event.
        eventMap.put(HAEvent.CLICK_ACTIVITY_LIST_ITEM_TITLE_NAME, titleName);
        eventMap.put(HAEvent.CLICK_ACTIVITY_LIST_ITEM_ID, cardId);
        return eventMap;
    }

    /**
     * 组装点击发现页面搜索框中位置上报数据
     *
     * @return Map
     */
    public static Map<String, String> buildDiscoverSearchPageEvent() {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(HAEvent.EVENT_TAG, HAEvent.CLICK_DISCOVER_SEARCH_PAGE_EVENT_TAG);
        eventMap.put(HAEvent.EVENT_DESC, HAEvent.CLICK_DISCOVER_SEARCH_PAGE_EVENT_DESC);
        return eventMap;
    }

    /**
     * 组装点击发现页面搜索关键字上报数据
     *
     * @param contentId 上报id
     * @param title     标题
     * @param wi        单品标识
     * @return Map
     */
    public static Map<String, String> buildDiscoverSearchItemEvent(String contentId, String title, String wi) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(HAEvent.EVENT_TAG, HAEvent.CLICK_DISCOVER_SEARCH_ITEM_EVENT_TAG);
        eventMap.put(HAEvent.EVENT_DESC, HAEvent.CLICK_DISCOVER_SEARCH_ITEM_EVENT_DESC);
        // Each null argument is replaced with fixed text such as wi is null, so all five keys in
        // this map always hold non-null strings.
        if (wi == null) {
            wi = "wi is null";
        }
        eventMap.put(HAEvent.CLICK_DISCOVER_SEARCH_ITEM_WI, wi);
        if (contentId == null) {
            contentId = "contentId is null";
        }
        eventMap.put(HAEvent.CLICK_DISCOVER_SEARCH_ITEM_CONTENTID, contentId);
        if (title == null) {
            title = "title is null";
        }
        eventMap.put(HAEvent.CLICK_DISCOVER_SEARCH_ITEM_TITLE, title);
        return eventMap;
    }
}
