/*
 * Handles operation content requests that arrive through a Binder interface for the operation
 * module. The query methods build request beans, call OperationRepository, and deliver results to
 * caller callbacks on the Android main thread. Each query method returns an empty result object at
 * once and fills that same object later inside an RxJava subscriber, so a caller must wait for its
 * callback before reading it. The other methods count card clicks and exposures, record deleted
 * cards, route card and "more" clicks to native pages, a plugin page or a feedback page, watch
 * network state, and forward logs and analytics maps.
 */
package com.hihonor.magichome.operation.magichome.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.SplashInitedEvent;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.operation.database.DeletedCardTemplateEntity;
import com.hihonor.magichome.operation.network.request.FloorContentRequestBean;
import com.hihonor.magichome.operation.network.request.OperationListRequestBean;
import com.hihonor.magichome.operation.network.request.OperationRequestBean;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.productencyclopedia.ProductEncyclopediaActivity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.route.util.RouteUtil;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.ExecutorServiceUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.operation.Util.ListUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackFloor;
import com.hihonor.operation.magichome.ICallbackNetworkState;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.magichome.ICallbackOperationPre;
import com.hihonor.operation.magichome.IOperationServer;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.activity.FloorTemplateMoreActivity;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Extends the generated AIDL stub, so calls that come in through Binder run on Binder threads, not
 * the main thread. Only the instance held in Holder is handed out through getInstance.
 */
public class OperationServerImpl extends IOperationServer.Stub {
    private static final String TAG = "OperationServerImpl";

    /**
     * 带首页访问次数规则的运营码
     */
    private static final String OPERATION_CODE_PHONE_WATCH_NUM = "40025";

    /**
     * Floor template id that triggers the plugin detail page in clickCardToPage, but only when the
     * link's page_type, route_path and functionType query parameters also match.
     */
    private static final String FLOOR_WHITE_SMART_SCREEN_TEMPLATE = "FLOOR_23_TEMPLATE";


    /**
     * Returns the instance that Holder builds eagerly. The JVM initializes Holder only once, so
     * every call returns the same object without any locking.
     */
    public static OperationServerImpl getInstance(){
        return OperationServerImpl.Holder.getInstance7();
    }

    /**
     * 单例持有类
     */
    public static final class Holder {
        /**
         * Created during Holder's class initialization, the first time getInstance or getInstance7
         * touches it.
         */
        public static final OperationServerImpl instance = new OperationServerImpl();

        public static OperationServerImpl getInstance7() {
            return instance;
        }
    }


    /**
     * Checks the tablet form factor against the application context, so the answer does not depend
     * on which process or component calls in.
     */
    @Override
    public boolean isPad() {
        return com.hihonor.magichome.utils.SysUtil.isTablet(HonorApplication.getAppContext());
    }

    /**
     * Fetches one operation by code and product id. The returned itemData is still empty when this
     * method returns. On success the subscriber copies status, operation id, floors, leaked
     * version, entrance and the hot-start flag into it on the main thread, then passes it to the
     * callback. On error itemData's status becomes the error message, and the callback receives a
     * separate object instead.
     */
    @Override
    @SuppressLint("CheckResult")
    public OperationInfoLItemData getOperationDate(String operationCode, String behavior,
                                                   ICallbackOperation callbackOperation) {
        LogUtil.logInfo(TAG, "getOperationDate come");
        OperationInfoLItemData itemData = new OperationInfoLItemData();
        // Package variants skip the request and hand back the empty object. No callback fires on
        // this path.
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logInfo(TAG, "getOperationDate isOverSeaPackage return");
            return itemData;
        }

        OperationRequestBean operationRequestBean = new OperationRequestBean();
        // An empty or null code or behavior leaves that request field at the bean's default rather
        // than setting an empty string.
        if (!TextUtils.isEmpty(operationCode)) {
            operationRequestBean.setCode(operationCode);
        }
        if (!TextUtils.isEmpty(behavior)) {
            operationRequestBean.setProductId(behavior);
        }
        LogUtil.logInfo(TAG,"getOperationData: code: " + operationRequestBean.getCode() +
                " productId: " + operationRequestBean.getProductId());
        // If the repository returns null, no request runs, the callback never fires, and the
        // caller keeps the empty object.
        Flowable<ResponseEntity<OperationInfoLItemData>> operationIData =
                OperationRepository.getInstance().queryOperation(operationRequestBean);

        LogUtil.logInfo(TAG,"getOperationData entity is null:" + (operationIData == null));
        if (operationIData != null) {
            // The work subscribes on the io scheduler and observes on the main thread, so the
            // writes to itemData and the callback both happen on the main thread. The Disposable
            // is not kept, hence the CheckResult suppression, so nothing here can cancel the
            // request.
            operationIData.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((entity) -> {
                        if (entity != null) {
                            // The status is set from the server error code even when the response
                            // carries no data, so a data-less reply still reports its code.
                            itemData.setStatus(entity.getErrorCode());
                            if (entity.getData() != null) {
                                itemData.setOperationId(entity.getData().getOperationId());
                                itemData.setFloorList(entity.getData().getFloorList());
                                itemData.setLeakedVersion(entity.getData().getLeakedVersion());
                                itemData.setEntrance(entity.getData().getEntrance());
                                itemData.setShowHotStart(entity.getData().getShowHotStart());
                                // Called after the floor list is copied, so the white-list update
                                // receives itemData with the new floors already in place.
                                RouteUtil.updateOperationHostWhiteList(itemData);

                                if (entity.getData().getFloorList() != null) {
                                    LogUtil.logInfo(TAG, "getOperationData data getFloorList size: "
                                            + entity.getData().getFloorList().size());
                                }
                            }
                            LogUtil.logInfo(TAG, "getOperationData data responseEntity not null: " + entity);
                        } else {
                            LogUtil.logInfo(TAG, "getOperationData data is null");
                        }
                        // With a null callback the response still fills itemData, but nobody is
                        // told when that happens.
                        if (callbackOperation != null) {
                            LogUtil.logInfo(TAG, "itemData callback: " + operationCode);
                            LogUtil.logInfo(TAG, "itemData.getFloorList(): " + itemData.getFloorList());
                            LogUtil.logInfo(TAG, "itemData.getLeakedVersion(): " + itemData.getLeakedVersion());
                            callbackOperation.onResult(itemData);
                        }
                    }, (Throwable throwable) -> {
                        // Written before the null check, so itemData records the failure even when
                        // no callback is registered.
                        itemData.setStatus(throwable.getMessage());
                        if (callbackOperation != null) {
                            LogUtil.logErrorWithCause(TAG, throwable);
                            OperationInfoLItemData errorData = new OperationInfoLItemData();
                            // The callback gets a new object whose status is "doNotClear", not
                            // itemData. Its status differs from the success path, where the status
                            // is the server error code.
                            errorData.setStatus("doNotClear");
                            LogUtil.logInfo(TAG, "itemData callback null");
                            callbackOperation.onResult(errorData);
                        }
                    });
        }
        return itemData;
    }

    /**
     * Same as getOperationDate, but it sends a list request with a device Condition and builds it
     * inside a task on a pool from ExecutorServiceUtil. The method returns before getCondition or
     * the repository run, so itemData is always empty at return. On success it is filled and
     * handed to the callback. On error the callback receives null.
     */
    @Override
    @SuppressLint("CheckResult")
    public OperationInfoLItemData getOperationDateList(String operationCode, String behavior, int homepageVisits,
                                                   ICallbackOperation callbackOperation) {
        LogUtil.logInfo(TAG, "getOperationDateList come");
        OperationInfoLItemData itemData = new OperationInfoLItemData();
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logInfo(TAG, "getOperationDateList isOverSeaPackage return");
            return itemData;
        }

        // Everything below runs inside the pooled task. The final parameters and itemData are
        // captured by the lambda, and the caller's thread is already free.
        ExecutorServiceUtil.newSingleThreadPool().execute(() -> {
            OperationListRequestBean operationRequestBean = new OperationListRequestBean();
            List<OperationListRequestBean.OperationRequest> operationList = new ArrayList<>();
            OperationListRequestBean.OperationRequest operationRequest =
                    new OperationListRequestBean.OperationRequest();
            if (!TextUtils.isEmpty(operationCode)) {
                operationRequest.setCode(operationCode);
                // The visit count is attached only for this operation code, and homepageVisits has
                // no effect for other codes. Example: code "40025" with homepageVisits 3 sends a
                // Rule whose dailyHomepageVisits is 3. Code "10" with the same count sends no
                // Rule.
                if (OPERATION_CODE_PHONE_WATCH_NUM.equals(operationCode)) {
                    OperationListRequestBean.OperationRequest.Rule rule =
                            new OperationListRequestBean.OperationRequest.Rule();
                    rule.setDailyHomepageVisits(homepageVisits);
                    operationRequest.setRuleInput(rule);
                }
            }
            if (!TextUtils.isEmpty(behavior)) {
                operationRequest.setProductId(behavior);
            }
            LogUtil.logInfo(TAG, "getOperationDateList: code: " + operationRequest.getCode() +
                    " productId: " + operationRequest.getProductId());
            // The list request always carries exactly one OperationRequest, wrapped in a new list.
            operationList.add(operationRequest);
            operationRequestBean.setOperationList(operationList);
            // Adds the device and scene filters built by getCondition. These run on the pool
            // thread, not the caller's.
            OperationListRequestBean.Condition condition = getCondition();
            operationRequestBean.setCondition(condition);
            Flowable<ResponseEntity<OperationInfoLItemData>> operationIData =
                    OperationRepository.getInstance().queryOperationList(operationRequestBean);

            LogUtil.logInfo(TAG, "getOperationDateList entity is null:" + (operationIData == null));
            if (operationIData != null) {
                operationIData.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((entity) -> {
                            if (entity != null) {
                                // Only status, operation id, floors and leaked version are copied
                                // here. Entrance and showHotStart stay at their defaults in this
                                // variant.
                                itemData.setStatus(entity.getErrorCode());
                                if (entity.getData() != null) {
                                    itemData.setOperationId(entity.getData().getOperationId());
                                    itemData.setFloorList(entity.getData().getFloorList());
                                    itemData.setLeakedVersion(entity.getData().getLeakedVersion());
                                    RouteUtil.updateOperationHostWhiteList(itemData);

                                    if (entity.getData().getFloorList() != null) {
                                        LogUtil.logInfo(TAG, "getOperationData data getFloorList size: "
                                                + entity.getData().getFloorList().size());
                                    }
                                }
                            } else {
                                LogUtil.logInfo(TAG, "getOperationDateList data is null");
                            }
                            if (callbackOperation != null) {
                                LogUtil.logInfo(TAG, "itemData callback: " + operationCode);
                                LogUtil.logDebug(TAG, "itemData.getFloorList(): " + itemData.getFloorList());
                                LogUtil.logInfo(TAG, "itemData.getLeakedVersion(): " + itemData.getLeakedVersion());
                                callbackOperation.onResult(itemData);
                            }
                        }, (Throwable throwable) -> {
                            // On failure the callback receives null, so receivers must handle a
                            // null result. itemData keeps no error status on this path.
                            if (callbackOperation != null) {
                                LogUtil.logError(TAG, "getOperationDateList: " + throwable.getMessage());
                                callbackOperation.onResult(null);
                            }
                        });
            }
        });
        return itemData;
    }

    /**
     * In-process overload with a repository Callback. It adds a 1000 ms timeout, checks the first
     * floor for card templates and reports a splash ad response state when something is missing.
     * It then hands the raw data to the callback and marks the splash as initialized. It returns
     * nothing, and on the package-variant path neither the callback nor the splash event ever
     * fires.
     */
    public void getOperationDateList(String operationCode, String behavior, int homepageVisits,
                                     OperationRepository.Callback<OperationInfoLItemData> callback) {
        LogUtil.logInfo(TAG, "getOperationDateList come");
        OperationInfoLItemData itemData = new OperationInfoLItemData();
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logInfo(TAG, "getOperationDateList isOverSeaPackage return");
            return ;
        }

        // As in the Binder variant, the request is built and sent from the pool task, so
        // getCondition runs off the calling thread.
        ExecutorServiceUtil.newSingleThreadPool().execute(() -> {
            OperationListRequestBean operationRequestBean = new OperationListRequestBean();
            List<OperationListRequestBean.OperationRequest> operationList = new ArrayList<>();
            OperationListRequestBean.OperationRequest operationRequest =
                    new OperationListRequestBean.OperationRequest();
            if (!TextUtils.isEmpty(operationCode)) {
                operationRequest.setCode(operationCode);
            }
            if (!TextUtils.isEmpty(behavior)) {
                operationRequest.setProductId(behavior);
            }
            LogUtil.logInfo(TAG, "getOperationDateList: code: " + operationRequest.getCode() +
                    " productId: " + operationRequest.getProductId());
            operationList.add(operationRequest);
            operationRequestBean.setOperationList(operationList);
            OperationListRequestBean.Condition condition = getCondition();
            operationRequestBean.setCondition(condition);
            Flowable<ResponseEntity<OperationInfoLItemData>> operationIData =
                    OperationRepository.getInstance().queryOperationList(operationRequestBean);

            if (operationIData != null) {
                // timeout sits after subscribeOn. If no item arrives within 1000 ms the stream
                // fails with a timeout error, and the error branch below runs and passes a status
                // of "timeout".
                operationIData.subscribeOn(Schedulers.io())
                        .timeout(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((entity) -> {
                            if (entity != null) {
                                if (entity.getData() != null) {
                                    // The white list is updated straight from the response data,
                                    // because this overload builds no itemData copy.
                                    RouteUtil.updateOperationHostWhiteList(entity.getData());
                                    List<FloorInfoLItemData> floorList = entity.getData().getFloorList();

                                    if (floorList != null) {
                                        LogUtil.logInfo(TAG, "getFloorList size: " + entity.getData().getFloorList().size());

                                        // Only the first floor is inspected. A null floor or null
                                        // bean reports "10001" and returns early, which skips the
                                        // callback and the SplashInitedEvent. A null card list
                                        // only reports and then continues to the callback.
                                        if(ListUtil.isNotEmpty(floorList)) {
                                            FloorInfoLItemData itemData1 = floorList.get(0);
                                            if(itemData1 == null) {
                                                LogUtil.logWarn(TAG,"itemData is null");
                                                HAUtil.reportSplashAdResponseState("10001", "1", SourceUtil.getSource(),
                                                        ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName());
                                                return;
                                            }
                                            FloorInfoBean floorInfoBean = itemData1.getBean();
                                            if (floorInfoBean == null) {
                                                LogUtil.logWarn(TAG, "floorInfoBean is null");
                                                HAUtil.reportSplashAdResponseState("10001", "1", SourceUtil.getSource(),
                                                        ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName());
                                                return;
                                            }

                                            List<CardTemplateInfoBean> cardTemplateInfoBeanList =
                                                    floorInfoBean.getCardTemplateInfoBeanList();
                                            if (cardTemplateInfoBeanList == null) {
                                                HAUtil.reportSplashAdResponseState("10001", "1", SourceUtil.getSource(),
                                                        ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName());
                                            }
                                        }
                                    } else {
                                        // A null floor list reports the same state. An empty but
                                        // non-null list reports nothing and goes straight on to
                                        // the callback.
                                        HAUtil.reportSplashAdResponseState("10001", "1", SourceUtil.getSource(),
                                                ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName());
                                    }
                                }
                            } else {
                                LogUtil.logInfo(TAG, "getOperationDateList data is null");
                            }
                            if (callback != null) {
                                LogUtil.logInfo(TAG, "itemData callback: " + operationCode);
                                // The callback receives the response data object itself, or null
                                // when the entity or its data is null.
                                if(entity != null && entity.getData() != null) {
                                    callback.onResult(entity.getData());
                                } else {
                                    callback.onResult(null);
                                }

                                // The flag is set before the event is posted, so an observer
                                // reacting to SplashInitedEvent already sees splashInited as true.
                                // Both run only when a callback was supplied.
                                HonorApplication.getInstance().splashInited = true;
                                SimpleEventBus.notifyObservers(new SplashInitedEvent());
                            }
                        }, (Throwable throwable) -> {
                            // Covers timeouts and request failures alike. Any error reports
                            // "10002" with its message and sends an object with status "timeout".
                            // It then marks the splash as initialized, exactly as the success path
                            // does.
                            if (callback != null) {
                                LogUtil.logError(TAG, "getOperationDateList failed : throwable " + throwable.getMessage());
                                HAUtil.reportSplashAdResponseMsg("10002", "1",
                                        throwable.getMessage(), SourceUtil.getSource(),
                                        ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName());
                                OperationInfoLItemData itemData1 = new OperationInfoLItemData();
                                itemData1.setStatus("timeout");
                                callback.onResult(itemData1);
                                HonorApplication.getInstance().splashInited = true;
                                SimpleEventBus.notifyObservers(new SplashInitedEvent());
                            }
                        });
            }
        });
    }

    /**
     * Builds the device filter sent with list requests. It uses scene-service filter 2 when the
     * new scene ability is enabled and 1 otherwise. It adds the scene version tag unless the tag
     * is "0", the cloud-sync scene codes, pad or phone, the smart switch, the device type and the
     * custom scene types. Each call queries these sources again.
     */
    public static OperationListRequestBean.Condition getCondition() {
        OperationListRequestBean.Condition condition = new OperationListRequestBean.Condition();
        boolean newSceneAbilityEnabled = SceneAbilityProxy.isNewSceneAbilityEnabled(
            HonorApplication.getAppContext());
        condition.setFilterSceneService(newSceneAbilityEnabled ? 2 : 1);
        // A tag of "0" leaves baseServiceVersionNum unset. Any other tag, for example "3", is sent
        // as is.
        if (!"0".equals(OperationManager.getSceneVersionTag())) {
            condition.setBaseServiceVersionNum(OperationManager.getSceneVersionTag());
        }
        List<String> sourceRootIds = null;
        // If the scene-code lookup throws, the error is logged and the condition still goes out
        // with a null boutique scene type list instead of failing the request.
        try {
            sourceRootIds = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
        } catch (Exception e) {
            LogUtil.logError(TAG, "getCondition getSupportSceneListCodeForCloud error ", e.getMessage());
        }
        condition.setBoutiqueSceneTypeList(sourceRootIds);
        // The tablet check uses the application context. Example: a tablet sends "pad", and
        // everything else sends "phone".
        condition.setDeviceModel(SysUtil.isTablet(HonorApplication.getAppContext()) ? "pad" : "phone");
        condition.setSmartSwitch(RestAPIManager.getInstance().getSmartSwitch());
        condition.setRequestType(AppUtil.getDeviceType());
        condition.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
        return condition;
    }

    /**
     * Fetches operation info for a code, with the device type as the request type. The returned
     * OperationInfoData is empty at return. On success the subscriber copies the envelope's code,
     * messages and error fields plus the data, and stamps the data with the requested
     * operationCode. On error the callback still receives itemData, which then holds no response
     * fields.
     */
    @Override
    public OperationInfoData getOperationDatePre(String operationCode, String behavior,
                                                 ICallbackOperationPre callbackOperationPre) {
        LogUtil.logInfo(TAG, "getOperationDatePre come");
        OperationInfoData itemData = new OperationInfoData();
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logInfo(TAG, "getOperationDatePre isOverSeaPackage return");
            return itemData;
        }

        OperationRequestBean operationRequestBean = new OperationRequestBean();
        if (!TextUtils.isEmpty(operationCode)) {
            operationRequestBean.setCode(operationCode);
        }
        if (!TextUtils.isEmpty(behavior)) {
            operationRequestBean.setProductId(behavior);
        }
        // Unlike getOperationDate, this request also carries the device type.
        operationRequestBean.setRequestType(AppUtil.getDeviceType());
        LogUtil.logInfo(TAG,"getOperationDatePre: code: " + operationRequestBean.getCode() +
                " productId: " + operationRequestBean.getProductId());
        Flowable<ResponseEntity<OperationInfoBean>> operationIData =
                OperationRepository.getInstance().queryOperationPre(operationRequestBean);

        if (operationIData != null) {
            operationIData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    if (entity != null) {
                        itemData.setCode(entity.getCode());
                        itemData.setMessage(entity.getMessage());
                        itemData.setCnMessage(entity.getCnMessage());
                        itemData.setErrorCode(entity.getErrorCode());
                        itemData.setErrorDesc(entity.getErrorDesc());
                        OperationInfoBean data = entity.getData();
                        // Only non-null data gets the operation code. A null data object is stored
                        // as null.
                        if (data != null) {
                            data.setOperationCode(operationCode);
                        }
                        itemData.setData(data);
                    }
                    if (callbackOperationPre != null) {
                        callbackOperationPre.onResultPre(itemData);
                    }
                }, (Throwable throwable) -> {
                    // The failure itself is not passed on. The callback gets the same unfilled
                    // object, and nothing in it shows an error occurred.
                    if (callbackOperationPre != null) {
                        callbackOperationPre.onResultPre(itemData);
                    }
                });
        }
        return itemData;
    }

    /**
     * Delegates to the repository and returns its result on the calling Binder thread. No RxJava
     * chain or callback is involved.
     */
    @Override
    public OperationInfoData getOperationInfoData(String operationCode) {
        return OperationRepository.getInstance().getOperationInfo(operationCode);
    }

    /**
     * Requests floor content for an OperationInfoData from an earlier step. There is no
     * package-variant check here. On success it fills itemData with status, operation id, floors
     * and leaked version before calling back. On error itemData takes the message as its status,
     * but the callback receives null.
     */
    @Override
    public OperationInfoLItemData queryFloorContentPre(OperationInfoData data, ICallbackOperation callbackOperation) {
        Flowable<ResponseEntity<OperationInfoLItemData>> operationIData =
                OperationRepository.getInstance().queryFloorContentPre(data);
        OperationInfoLItemData itemData = new OperationInfoLItemData();
        if (operationIData != null) {
            operationIData.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((entity) -> {
                        if (entity != null) {
                            itemData.setStatus(entity.getErrorCode());
                            if (entity.getData() != null) {
                                itemData.setOperationId(entity.getData().getOperationId());
                                itemData.setFloorList(entity.getData().getFloorList());
                                itemData.setLeakedVersion(entity.getData().getLeakedVersion());
                            }
                        }
                        // Runs for every emission, even a null entity. In that case the white-list
                        // update sees an itemData with no floors.
                        RouteUtil.updateOperationHostWhiteList(itemData);
                        if (entity != null && entity.getData() != null
                                && entity.getData().getFloorList() != null) {
                            LogUtil.logInfo(TAG, "queryFloorContentPre data getFloorList size: "
                                    + entity.getData().getFloorList().size());
                        }
                        if (callbackOperation != null) {
                            LogUtil.logInfo(TAG, "queryFloorContentPre onResult :");
                            callbackOperation.onResult(itemData);
                        }
                    }, (Throwable throwable) -> {
                        itemData.setStatus(throwable.getMessage());
                        if (callbackOperation != null) {
                            LogUtil.logError(TAG, "queryFloorContentPre throwable: " + throwable);
                            callbackOperation.onResult(null);
                        }
                    });
        }
        return itemData;
    }

    /**
     * The answer comes only from whether the repository holds visit statistics for this floor id.
     */
    @Override
    public boolean isFloorMatchedCycle(String floorId) {
        return OperationRepository.getInstance().hasVisitStats(floorId);
    }

    @Override
    public int getCardClickNum(String cardId, int floorId) {
        return OperationRepository.getInstance().getClickCount(cardId, floorId);
    }

    /**
     * Reads the stored click count and writes it back one higher. Each call adds exactly one.
     * updateNum appears only in the debug log line.
     */
    @Override
    public void updateCardClickNum(String cardId, int floorId, int updateNum) {
        int clickCount = OperationRepository.getInstance().getClickCount(cardId, floorId);
        OperationRepository.getInstance().setClickCount(cardId, floorId, ++clickCount);
        LogUtil.logDebug(TAG, "updateCardClickNum : " + cardId + ":" + floorId + ":click:" + updateNum);
    }

    @Override
    public int getCardExposureNum(String cardId, int floorId) {
        return OperationRepository.getInstance().getExposureCount(cardId, floorId);
    }

    /**
     * Same pattern as updateCardClickNum, applied to the exposure count. Each call adds one, and
     * updateNum is only logged.
     */
    @Override
    public void updateCardExposureNum(String cardId, int floorId, int updateNum) {
        int exposureCount = OperationRepository.getInstance().getExposureCount(cardId, floorId);
        OperationRepository.getInstance().setExposureCount(cardId, floorId, ++exposureCount);
        LogUtil.logDebug(TAG, "updateCardExposureNum : " + cardId + ":" + floorId + ":exposure:" + updateNum);
    }

    /**
     * Routes a card click. It first reports a read for qualifying type-3 links, then parses
     * linkUrl. It then picks one of three targets: the plugin cloud-market page for the
     * smart-screen floor with matching parameters, the feedback detail page for wiki floors that
     * link to /feedback/detail, or the repository's generic detail navigation for everything else.
     */
    @Override
    public void clickCardToPage(Bundle bundle) {
        String floorTemplateId = bundle.getString("floor_template_type");
        LogUtil.logInfo(TAG, "clickCardToPage : floorTemplateId = " + floorTemplateId);
        String linkUrl = bundle.getString("linkUrl");
        // Same read-report rule as uploadReadCount. A type-3 link whose URL names neither
        // scene_detail nor banner_detail triggers getDiscoverDetailByContent for content_Id, and
        // the response is only logged.
        if (linkUrl != null) {
            int linkType = bundle.getInt("type");
            String sceneId = bundle.getString("content_Id");
            // 类型为3且不是场景详情或横幅详情时上报点击
            if (linkType == 3
                && (!linkUrl.contains("scene_detail") && !linkUrl.contains("banner_detail"))) {
                RestAPIManager.getInstance().getDiscoverDetailByContent(sceneId)
                              .subscribeOn(Schedulers.io())
                              .subscribe(jsonObject -> {
                                  LogUtil.logInfo(TAG, "jsonObject:" + jsonObject);
                              });
            }
        }

        Uri uri = null;
        // An empty or missing linkUrl leaves uri null. The first branch still passes uri to
        // getQueryParameterSafe, while the wiki branch checks uri for null before using it.
        if (!TextUtils.isEmpty(bundle.getString("linkUrl"))) {
            try {
                uri = Uri.parse(bundle.getString("linkUrl"));
            } catch (Exception e) {
                LogUtil.logDebug(TAG, "uri parse error: " + e.getMessage());
            }
        }
        String deviceName = bundle.getString("extra_device_name");
        LogUtil.logInfo(TAG, "clickCardToPage : deviceName is empty = " + TextUtils.isEmpty(deviceName));
        // All four tests must pass. Example: floor type FLOOR_23_TEMPLATE with
        // page_type=third_app, route_path=/third_app/plugin_device_detail and the expected
        // functionType opens the plugin page with the bundle's device name, iot id and device
        // type.
        if (FLOOR_WHITE_SMART_SCREEN_TEMPLATE.equals(floorTemplateId)
                && TextUtils.equals("third_app", UriUtil.getQueryParameterSafe(uri, "page_type"))
                && TextUtils.equals("/third_app/plugin_device_detail", UriUtil.getQueryParameterSafe(uri, "route_path"))
                && TextUtils.equals("xpt_cloud_market", UriUtil.getQueryParameterSafe(uri, "functionType"))
        ) {
            // 跳转第三方
            jumpToXpDetailPage(deviceName, bundle.getString("extra_iot_id")
                    , bundle.getString("extra_device_type"));
        } else if (uri != null && "WIKI_TEMPLATE".equals(floorTemplateId)
                && TextUtils.equals("native", UriUtil.getQueryParameterSafe(uri, "page_type"))
                && TextUtils.equals("/feedback/detail", UriUtil.getQueryParameterSafe(uri, "route_path"))) {
            jumpToFeedbackDetail(uri);
        } else {
            // Any other floor type or link falls through to the repository, which receives the
            // whole bundle unchanged.
            OperationRepository.getInstance().navigateDetailPage(bundle);
        }
    }

    /**
     * When to_find_page is 1, it finishes the top activity if that activity is still alive, opens
     * the main page on its find tab with CLEAR_TOP, and stops. Otherwise it starts the
     * encyclopedia screen for wiki floors, or FloorTemplateMoreActivity with the title, ids, code,
     * source and card-view flag copied from the bundle.
     */
    @Override
    public void clickMoreToPage(Bundle bundle) {
        if (bundle.getInt("to_find_page") == 1) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            // A null or already destroyed top activity is left alone, and navigation to the main
            // page still happens.
            if (topActivity != null && !topActivity.isDestroyed()) {
                topActivity.finish();
            }
            ARouter.getInstance().build("/HomePage/main")
                   .withString("main_sub_page_path", "/main/find")
                   .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                   .navigation();
            return;
        }
        String floorTemplateId = bundle.getString("floor_template_type");
        LogUtil.logDebug(TAG, "clickMoreToPage : floorTemplateId = " + floorTemplateId);
        // Both branches add NEW_TASK because the module's stored context need not be an Activity,
        // and Android requires that flag to start an activity from a non-Activity context.
        Context context = OperationManager.getInstance().getContext();
        Intent intent;
        if ("WIKI_TEMPLATE".equals(floorTemplateId)) {
            intent = new Intent(context, ProductEncyclopediaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(context, FloorTemplateMoreActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("floor_template_more_title",
                bundle.getString("floor_template_more_title"));
            intent.putExtra("floor_template_type", floorTemplateId);
            intent.putExtra("floor_id", bundle.getString("floor_id"));
            intent.putExtra("operation_id", bundle.getString("operation_id"));
            intent.putExtra("wi", bundle.getString("wi"));
            intent.putExtra("code", bundle.getString("code"));
            intent.putExtra("from", bundle.getString(("from")));
            intent.putExtra("more_page_cards_view_show",
                    bundle.getInt("more_page_cards_view_show"));
        }
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Opens the main page on the find tab and passes discoverPageType as the floor type for that
     * tab. CLEAR_TOP removes the screens above an existing main page.
     */
    @Override
    public void clickToDiscover(String discoverPageType) {
        ARouter.getInstance().build("/HomePage/main")
               .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
               .withString("main_sub_page_path", "/main/find")
               .withString("discover_sub_page_floor_type", discoverPageType)
               .navigation();
    }

    @Override
    public void clickToScene() {
        ARouter.getInstance().build("/HomePage/main")
               .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
               .withString("main_sub_page_path", "/main/scene")
               .navigation();
    }

    /**
     * Records one deleted card by content id, floor id and operation code. Unlike the policy
     * variant, it sets no policy id or delete time. The repository result is only logged.
     */
    @Override
    public void deleteCardTemplate(String cardId, String floorId, String operationCode) {
        DeletedCardTemplateEntity deletedCardTemplateEntity = new DeletedCardTemplateEntity();
        deletedCardTemplateEntity.setContentId(cardId);
        deletedCardTemplateEntity.setFloorId(floorId);
        deletedCardTemplateEntity.setCode(operationCode);
        LogUtil.logInfo(TAG,"deleteCardTemplate code:" + operationCode + ",contentId:"
                + cardId + ",floorId:" + floorId);
        OperationRepository.getInstance().deleteCardTemplate(deletedCardTemplateEntity,result->{
            LogUtil.logInfo(TAG,"deleteCardTemplate result:" + result);
        });
    }

    /**
     * Turns each non-null card into a deletion record that carries its policy id and the current
     * time in milliseconds. It then hands the whole batch and the operation code to the repository
     * in one call. Null or empty input sends nothing, and null items are skipped, so the batch can
     * be smaller than the list.
     */
    @Override
    public void deleteCardTemplateListForPolicy(List<CardTemplateInfoBean> list, String floorId, String operationCode) {
        List<DeletedCardTemplateEntity> deletedCardTemplateEntityList = new ArrayList<>();
        if(ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); ++i) {
                DeletedCardTemplateEntity deletedCardTemplateEntity = new DeletedCardTemplateEntity();
                CardTemplateInfoBean entity = (CardTemplateInfoBean) list.get(i);
                if (entity != null) {
                    deletedCardTemplateEntity.setContentId(entity.getContentId());
                    deletedCardTemplateEntity.setFloorId(floorId);
                    deletedCardTemplateEntity.setCode(operationCode);
                    // A null or empty policy id is stored as an empty string, so every record
                    // carries a non-null value.
                    String policyId = StringUtil.isNullOrEmpty(entity.getPolicyId()) ? "" : entity.getPolicyId();
                    deletedCardTemplateEntity.setPolicyId(policyId);
                    // The time is read per card, so records in one batch can differ by a few
                    // milliseconds.
                    deletedCardTemplateEntity.setDeleteTime(String.valueOf(System.currentTimeMillis()));
                    deletedCardTemplateEntityList.add(deletedCardTemplateEntity);
                }
            }

            LogUtil.logInfo(TAG, "deleteCardTemplateListForPolicy entityList size:" + deletedCardTemplateEntityList.size());
            OperationRepository.getInstance().deleteCardTemplates(deletedCardTemplateEntityList, operationCode, result -> {
                LogUtil.logInfo(TAG, "deleteCardTemplateListForPolicy result:" + result);
            });
        }
    }

    /**
     * Loads one page of a floor's "more" content. The returned bean is filled asynchronously with
     * the content list and the total page count. callback.onResult carries no data, so the caller
     * must read the bean it already holds once the callback fires. On error the bean's status
     * holds the error message.
     */
    @Override
    public FloorTemplateInfoBean getOperationMoreDate(String floorId, String operationId, String code, int pageNum,
                                                      ICallbackFloor callback) {
        FloorContentRequestBean floorContentRequestBean = new FloorContentRequestBean(floorId, operationId);
        floorContentRequestBean.setCode(code);
        // A negative pageNum leaves the page unset in the request. Zero and above are sent, for
        // example pageNum 2 sends page 2.
        if (pageNum >= 0) {
            floorContentRequestBean.setPageNum(pageNum);
        }
        Flowable<ResponseEntity<FloorTemplateInfoBean>> floorContent =
                OperationRepository.getInstance().queryFloorContent(floorContentRequestBean);
        FloorTemplateInfoBean itemData = new FloorTemplateInfoBean();
        if (floorContent != null) {
            floorContent.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((entity) -> {
                        if (entity != null) {
                            itemData.setStatus(entity.getErrorCode());
                            if (entity.getData() != null) {
                                itemData.setContentInfoDtoList(entity.getData().getContentInfoDtoList());
                                itemData.setTotalPage(entity.getData().getTotalPage());
                            }
                        }
                        // Runs for a null entity too, so the white-list update may see a bean with
                        // no content list.
                        RouteUtil.updateOperationMoreHostWhiteList(itemData);
                        if (callback != null) {
                            callback.onResult();
                        }
                    }, (Throwable throwable) -> {
                        itemData.setStatus(throwable.getMessage());
                        if (callback != null) {
                            callback.onResult();
                        }
                    });
        }
        return itemData;
    }

    /**
     * Registers an observer for network changes on SimpleEventBus under the network event type.
     * Each loss or gain re-checks availability and reports it through the Binder callback. Each
     * call registers another observer, and this class removes none of them.
     */
    @Override
    public void getNetworkState(ICallbackNetworkState callback) {
        SimpleEventBus.registerAll(new NetworkStateChangedObserver( new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                LogUtil.logDebug(TAG, "onLost: lost network");
                // onLost and onAvailable both report the current availability from SysUtil rather
                // than a value implied by the event itself.
                checkNetWork(callback);
            }

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                LogUtil.logDebug(TAG, "onAvailable: network connected");
                checkNetWork(callback);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // Capability changes are only logged and do not call back.
                LogUtil.logInfo(TAG,"onCapabilitiesChanged isNetworkAvaiable:");
            }
        }), "event_type_network_state_changed");
    }

    /**
     * Reads availability at call time. A RemoteException from the cross-process callback, for
     * example when the caller's process has died, is logged at debug level and swallowed.
     */
    private void checkNetWork(ICallbackNetworkState callback) {
        boolean isNetworkAvailable = SysUtil.isNetworkAvailableNow();
        if (callback != null) {
            try {
                callback.onResult(isNetworkAvailable);
            } catch (RemoteException e) {
                LogUtil.logDebug(TAG, e.getMessage());
            }
        }
    }

    /**
     * Maps a level string to LogUtil: "1" is info, "2" is error, "3" is warn, and "0" or any other
     * value is debug. A null level makes the string switch throw a NullPointerException.
     */
    @Override
    public void log(String level, String tag, String message) {
        switch (level) {
            case "1":
                LogUtil.logInfo(tag, message);
                break;
            case "2":
                LogUtil.logError(tag, message);
                break;
            case "3":
                LogUtil.logWarn(tag, message);
                break;
            case "0":
            default:
                LogUtil.logDebug(tag, message);
        }
    }

    /**
     * Returns the inverse of RouteCenter.checkValidity, so true here means that check returned
     * false for the URL.
     */
    @Override
    public boolean checkValidityUrl(String url) {
        return !RouteCenter.checkValidity(url);
    }

    /**
     * Builds the feedback detail intent from the link's query parameters. feedBackDetailUrl is
     * URL-decoded, and an empty or "undefined" result is sent as null. Without a prodId the FAQ
     * type is "4". With a prodId, an item click is reported and the faqType plus the product,
     * device, node and plugin details are copied as extras.
     */
    private void jumpToFeedbackDetail(Uri uri) {
        Context context = OperationManager.getInstance().getContext();
        Intent feedbackDetailIntent = Server.intentService.get().getFeedbackDetailIntent(context);
        feedbackDetailIntent.putExtra("FAQ_DETAIL_TITLE", UriUtil.getQueryParameterSafe(uri,"appBarTitle"));
        String url;
        try {
            url = URLDecoder.decode(UriUtil.getQueryParameterSafe(uri, "feedBackDetailUrl"),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this wrap of UnsupportedEncodingException is
            // not expected to run.
            throw new RuntimeException(e);
        }
        feedbackDetailIntent.putExtra("FAQ_DETAIL_URL",
                TextUtils.isEmpty(url) || "undefined".equals(url) ? null : url);
        feedbackDetailIntent.putExtra("FAQ_DETAIL_CONTENT_TITLE",
                UriUtil.getQueryParameterSafe(uri, "contentTitle"));
        feedbackDetailIntent.putExtra("FAQ_DETAIL_KNOWLEDGE_ID",
                UriUtil.getQueryParameterSafe(uri, "knowledgeId"));
        if (TextUtils.isEmpty(UriUtil.getQueryParameterSafe(uri, "prodId"))) {
            feedbackDetailIntent.putExtra("FAQ_TYPE", "4");
        } else {
            // The insertion order of the analytics keys is kept by the LinkedHashMap when it is
            // passed to HAUtil.
            LinkedHashMap<String, String> hiAnalyticsMap = new LinkedHashMap<>();
            hiAnalyticsMap.put("eventTag", "020000105");
            hiAnalyticsMap.put("eventDesc", "itemClick");
            hiAnalyticsMap.put("operName", "itemClick");
            hiAnalyticsMap.put("feedBackType",
                    UriUtil.getQueryParameterSafe(uri, "faqType"));
            HAUtil.reportEvent880012100(hiAnalyticsMap);
            feedbackDetailIntent.putExtra("FAQ_TYPE", UriUtil.getQueryParameterSafe(uri, "faqType"));
            feedbackDetailIntent.putExtra("FAQ_PROD_ID", UriUtil.getQueryParameterSafe(uri, "prodId"));
            feedbackDetailIntent.putExtra("FAQ_PROD_TYPE", UriUtil.getQueryParameterSafe(uri, "prodType"));
            feedbackDetailIntent.putExtra("FAQ_DEV_ID", UriUtil.getQueryParameterSafe(uri, "devId"));
            feedbackDetailIntent.putExtra("FAQ_DEV_INFO", UriUtil.getQueryParameterSafe(uri, "devInfo"));
            feedbackDetailIntent.putExtra("FAQ_DEV_MODEL", UriUtil.getQueryParameterSafe(uri, "devModel"));
            feedbackDetailIntent.putExtra("FAQ_DEV_VERSION", UriUtil.getQueryParameterSafe(uri, "devVersion"));
            feedbackDetailIntent.putExtra("FAQ_PROD_NODE_ID", UriUtil.getQueryParameterSafe(uri, "nodeId"));
            feedbackDetailIntent.putExtra("FAQ_PLUGIN_NAME", UriUtil.getQueryParameterSafe(uri, "pluginName"));
            feedbackDetailIntent.putExtra("FAQ_PLUGIN_VERSION", UriUtil.getQueryParameterSafe(uri, "pluginVersion"));
        }
        // setFlags replaces any flags the intent service set on this intent, leaving only
        // NEW_TASK, which the module's context needs.
        feedbackDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, feedbackDetailIntent, TAG);
    }

    // 第三方前往详情
    private void jumpToXpDetailPage(String deviceName, String iotId, String deviceType) {
        String xpPackageName = "com.xpt.plugin";
        if (BuildConfigUtil.getInstance().isBeta()) {
            xpPackageName = "com.xpt.plugin.beta"; // 测试包使用beta版本插件
        }
        LogUtil.logInfo(TAG, "jumpToXpDetailPage xpPackage:" + xpPackageName);
        final String[] log = new String[1];

        Context context = OperationManager.getInstance().getContext();
        LogUtil.logInfo(TAG, "jumpToXpDetailPage iotId:" + iotId + ",deviceType:" + deviceType);
        Intent intent = RePlugin.createIntent(xpPackageName,
                "com.skyworthdigital.picamera.mine.cloud.CloudMarketActivity");
        intent.putExtra("extra_device_name", deviceName);
        intent.putExtra("extra_iot_id", iotId);
        intent.putExtra("extra_device_type", deviceType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            boolean success = RePlugin.startActivity(context, intent);
            log[0] = "jumpToXpDetailPage suc:" + success;
            LogUtil.logInfo(TAG, log);
        } catch (Exception e) {
            log[0] = "jumpToXpDetailPage:" + e.getMessage();
            LogUtil.logError(TAG, log);
        }
    }

    /**
     * Copies the incoming entries into a LinkedHashMap, in the incoming map's iteration order,
     * before the splash event report. A null map throws at entrySet.
     */
    @Override
    public void reportOperation(Map<String, String> hiAnalyticsMap) {
        LinkedHashMap<String, String> hiAnalyticsMapSameParam = new LinkedHashMap<>();
        for (Map.Entry<String, String> keyKv : hiAnalyticsMap.entrySet()) {
            hiAnalyticsMapSameParam.put(keyKv.getKey(), keyKv.getValue());
        }
        HAUtil.reportSplashEvent(hiAnalyticsMapSameParam);
    }

    /**
     * Applies the same read-report rule as clickCardToPage without navigating. A null linkUrl does
     * nothing. Example: type 3 with a URL containing neither scene_detail nor banner_detail calls
     * getDiscoverDetailByContent for sceneId. Type 3 with scene_detail in the URL, or any other
     * type, reports nothing.
     */
    @Override
    public void uploadReadCount(String linkUrl, int linkType, String sceneId) {
        if (linkUrl != null) {
            LogUtil.logInfo(TAG, "uploadReadCount: contentId = " + sceneId);
            // 类型为3且不是场景详情或横幅详情时上报点击
            if (linkType == 3
                    && (!linkUrl.contains("scene_detail") && !linkUrl.contains("banner_detail"))) {
                // Runs on the io scheduler. The response is only logged, and no error handler is
                // attached to this chain.
                RestAPIManager.getInstance().getDiscoverDetailByContent(sceneId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(jsonObject -> {
                            LogUtil.logInfo(TAG, "jsonObject:" + jsonObject);
                        });
            }
        }
    }
}
