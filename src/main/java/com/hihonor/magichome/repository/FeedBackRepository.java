/*
 * Repository for help-and-feedback screens that runs requests through the feedback network service
 * and publishes their outcomes through LiveData. Each request method captures the current result
 * holder, subscribes on the io scheduler, and posts a status string on the main thread: the
 * response error code plus a per-request suffix, or the error message. For list, category,
 * device-list and detail calls, it also wraps the payload in a fresh LiveData bound as a source of
 * that holder. Screens attach their own holders with setCurrentLiveData or
 * setCurrentLiveDataCategory before requesting, and category traffic uses its own status and
 * result pair.
 */
package com.hihonor.magichome.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.help_feedback_api.bean.DeviceMatterUrlBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackBean;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackDetailInfo;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackListInfo;
import com.hihonor.magichome.help_feedback_api.service.FeedbackNetWorkService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.Util.MutableUniqueData;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FeedBackRepository {
    private static final String TAG = "FeedBackRepository";

    public Context context;

    /**
     * Resolved once by service name in the constructor and used by every request method.
     */
    public FeedbackNetWorkService networkService;

    /**
     * Status channel for all non-category requests; values look like "<errorCode>/<n>" with n
     * being 1, 3, 4, 5 or 6, or an exception message.
     */
    public MutableLiveData<String> requestStatus = new MutableLiveData<>();

    /**
     * Status channel used only by the category request, with suffix /2 on success.
     */
    public MutableLiveData<String> categoryStatus = new MutableLiveData<>();

    /**
     * Shared result holder for list, device-list and detail responses; the browse-log and comment
     * requests return it but post nothing into it.
     */
    public MediatorLiveData resultData = new MediatorLiveData();
    public MediatorLiveData categoryResult = new MediatorLiveData();

    /**
     * This getter, like getCategoryStatus, getResultData and getCategoryResult, replaces its field
     * with a new instance and returns it. Later posts then reach only the object from the latest
     * call, and earlier observers stop receiving updates.
     */
    public LiveData<String> getRequestStatus() {
        return requestStatus = new MutableLiveData<>();
    }

    public LiveData<String> getCategoryStatus() {
        return categoryStatus = new MutableLiveData<>();
    }

    public LiveData getResultData() {
        return resultData = new MediatorLiveData();
    }

    public FeedBackRepository(Context context) {
        this.context = context;
        networkService = (FeedbackNetWorkService) ServiceImplManager.inst()
                .getService("feedback_network_service");

    }

    /**
     * Double-checked locking on the volatile field builds at most one repository; once it is set,
     * later calls ignore their context.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (FeedBackRepository.class) {
                if (instance == null) {
                    instance = new FeedBackRepository(context);
                }
            }
        }
    }

    public static volatile FeedBackRepository instance;

    /**
     * Lazily creates the instance from the context held by Server.appInfo when nothing initialised
     * it first.
     */
    public static FeedBackRepository getInstance() {
        if (instance == null) {
            initInstance(Server.appInfo.get().getContext());
        }
        return instance;
    }

    /**
     * postValue may be called from any thread and delivers on the main thread; several posts made
     * before delivery collapse to the last value.
     */
    public static void postResult(MediatorLiveData result, Object data) {
        result.postValue(data);
    }

    public LiveData getCategoryResult() {
        return categoryResult = new MediatorLiveData<>();
    }

    public final void consumeResponse(Object responseEntity) {
    }

    /**
     * The Disposable returned by subscribe is dropped, as the CheckResult suppression
     * acknowledges, so nothing cancels a request once it has started.
     */
    @SuppressLint("CheckResult")
    public final <T> void subscribeRequest(Flowable<ResponseEntity<T>> flowable,
                                      Consumer<ResponseEntity<T>> consumer, Consumer<Throwable> error) {
        // dispatchResponse sits before observeOn and so runs on the io thread, while the consumer
        // and error callbacks run on the Android main thread.
        flowable.subscribeOn(Schedulers.io())
                .doOnNext(responseEntity -> dispatchResponse(responseEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error);
    }

    // feedback 反馈列表
    public LiveData requestFeedBackList(FeedBackBean params) {
        // The holder is read now, so a later setCurrentLiveData call does not redirect this
        // request's data; the status field, by contrast, is read when the response arrives.
        MediatorLiveData result = this.resultData;
        Flowable feedBackListResult = networkService.getFeedBackList(params);
        // A null Flowable from the service goes to emptyResult with an empty FeedBackListInfo
        // instead of being subscribed.
        if (feedBackListResult == null) {
            FeedBackListInfo feedBackListInfo = new FeedBackListInfo();
            emptyResult(feedBackListInfo, result);
        } else {
            subscribeRequest(feedBackListResult, entity -> {
                onListResponse(result, entity);
            }, (error) -> {
                onListError(error);
            });
        }
        // Returned at once; the data arrives later through the holder.
        return result;
    }

    /**
     * 获取预埋的tab数据
     *
     * @param params 网络请求参数
     */
    public LiveData requestFeedBackCategory(FeedBackBean params) {
        // Category requests fill categoryResult and report through categoryStatus, keeping them
        // apart from the shared resultData.
        MediatorLiveData result = this.categoryResult;
        Flowable feedBackCategoryResult = networkService.getFeedBackCategory(params);
        if (feedBackCategoryResult == null) {
            FeedBackListInfo feedBackListInfo = new FeedBackListInfo();
            emptyResult(feedBackListInfo, result);
        } else {
            subscribeRequest(feedBackCategoryResult, entity -> {
                onCategoryResponse(result, entity);
            }, (error) -> {
                onCategoryError(error);
            });
        }
        return result;
    }

    // feedback 知识浏览记录
    public LiveData requestFeedBackKnowBrowseLog(FeedBackBean params) {
        MediatorLiveData result = this.resultData;
        // Only a status ending in /3 is posted; the returned holder receives nothing from this
        // request.
        subscribeRequest(networkService.getFeedBackKnowBrowseLog(params), entity -> {
            onBrowseLogResponse(entity);
        }, (error) -> {
            onBrowseLogError(error);
        });
        return result;
    }

    // feedback 设备列表
    public LiveData requestFeedBackDeviceList(FeedBackBean params) {
        MediatorLiveData result = this.resultData;
        Flowable feedBackDeviceListResult = networkService.getFeedBackDeviceList(params);
        if (feedBackDeviceListResult == null) {
            FeedBackListInfo feedBackListInfo = new FeedBackListInfo();
            emptyResult(feedBackListInfo, result);
        } else {
            subscribeRequest(feedBackDeviceListResult, entity -> {
                onDeviceListResponse(result, entity);
            }, (error) -> {
                onDeviceListError(error);
            });
        }
        return result;
    }

    // feedback 反馈详情
    public LiveData requestFeedBackDetail(FeedBackBean params) {
        // The detail payload lands in the same resultData as the list and device-list payloads,
        // with status suffix /5.
        MediatorLiveData result = this.resultData;
        Flowable feedBackDetailResult = networkService.getFeedBackDetail(params);
        if (feedBackDetailResult == null) {
            FeedBackDetailInfo feedBackDetailInfo = new FeedBackDetailInfo();
            emptyResult(feedBackDetailInfo, result);
        } else {
            subscribeRequest(feedBackDetailResult, entity -> {
                onDetailResponse(result, entity);
            }, (error) -> {
                onDetailError(error);
            });
        }
        return result;
    }

    // feedback 反馈评价
    public LiveData requestFeedBackComment(FeedBackBean params) {
        MediatorLiveData result = this.resultData;
        // As with the browse-log request, only a status (suffix /4) is posted.
        subscribeRequest(networkService.getFeedBackComment(params), entity -> {
            onCommentResponse(entity);
        }, (error) -> {
            onCommentError(error);
        });
        return result;
    }

    /**
     * Returns the raw Flowable; the caller subscribes, and no status or result is posted here.
     */
    public Flowable<ResponseEntity<DeviceMatterUrlBean>> requestDeviceMatterUrl(String regionId) {
        return networkService.getDeviceMatterUrl(regionId);
    }

    /**
     * 当前活动fragment对象与此仓库数据请求状态信息和数据结果绑定
     *
     * @param requestStatus 网络请求状态
     * @param result        最终结果
     */
    public void setCurrentLiveData(LiveData requestStatus, LiveData result) {
        // If the status holder is not a MutableLiveData, nothing changes. If only the result
        // holder has the wrong type, the status is still replaced while resultData keeps its old
        // value.
        if (!(requestStatus instanceof MutableLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveData requstStatus !instanceof");
            return;
        }
        this.requestStatus = (MutableLiveData) requestStatus;
        if (!(result instanceof MediatorLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveData result !instanceof");
            return;
        }
        this.resultData = (MediatorLiveData) result;
    }

    /**
     * 当前活动fragment对象与此仓库数据请求状态信息，tab部分使用和数据结果绑定
     *
     * @param requestStatus 网络请求状态
     * @param result        最终结果
     */
    public void setCurrentLiveDataCategory(LiveData requestStatus, LiveData result) {
        // Applies the same checks and partial update as setCurrentLiveData to the category pair.
        if (!(requestStatus instanceof MutableLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveDataCategory requstStatus !instanceof");
            return;
        }
        this.categoryStatus = (MutableLiveData) requestStatus;
        if (!(result instanceof MediatorLiveData)) {
            LogUtil.logWarn(TAG, "setCurrentLiveDataCategory result !instanceof");
            return;
        }
        this.categoryResult = (MediatorLiveData) result;
    }

    /**
     * Error handlers post the exception message, which may be null, as the status without a
     * suffix.
     */
    public final void onListError(Throwable error) throws Throwable {
        LogUtil.logDebug(TAG, error.getMessage());
        postRequestStatus(error.getMessage());
    }

    /**
     * For example, an error code of 0 posts "0/1". setValue is allowed here because this runs on
     * the main thread after observeOn.
     */
    public final void onListResponse(MediatorLiveData result, ResponseEntity response)
            throws Throwable {
        LogUtil.logDebug(TAG, response.toString());
        postRequestStatus(response.getErrorCode() + "/1");
        // A new holder per response means each response adds another source to the mediator, and
        // earlier sources stay attached.
        MutableLiveData data = new MutableUniqueData();
        data.setValue(response.getData());
        bindSource(data, result);
    }

    public final void onBrowseLogError(Throwable error) throws Throwable {
        LogUtil.logDebug(TAG, error.getMessage());
        postRequestStatus(error.getMessage());
    }

    public final void onBrowseLogResponse(ResponseEntity response) throws Throwable {
        LogUtil.logDebug(TAG, response.toString());
        postRequestStatus(response.getErrorCode() + "/3");
    }

    public final void onDeviceListError(Throwable error) throws Throwable {
        LogUtil.logDebug(TAG, error.getMessage());
        postRequestStatus(error.getMessage());
    }

    public final void onDeviceListResponse(MediatorLiveData result, ResponseEntity response)
            throws Throwable {
        LogUtil.logDebug(TAG, response.toString());
        postRequestStatus(response.getErrorCode() + "/6");
        MutableLiveData data = new MutableUniqueData();
        data.setValue(response.getData());
        bindSource(data, result);
    }

    public final void onDetailError(Throwable error) throws Throwable {
        LogUtil.logDebug(TAG, error.getMessage());
        postRequestStatus(error.getMessage());
    }

    public final void onDetailResponse(MediatorLiveData result, ResponseEntity response)
            throws Throwable {
        LogUtil.logDebug(TAG, response.toString());
        postRequestStatus(response.getErrorCode() + "/5");
        MutableLiveData data = new MutableUniqueData();
        data.setValue(response.getData());
        bindSource(data, result);
    }

    public final void onCommentError(Throwable error) throws Throwable {
        LogUtil.logDebug(TAG, error.getMessage());
        postRequestStatus(error.getMessage());
    }

    public final void onCommentResponse(ResponseEntity response) throws Throwable {
        LogUtil.logDebug(TAG, response.toString());
        postRequestStatus(response.getErrorCode() + "/4");
    }

    public final void onCategoryError(Throwable error) throws Throwable {
        LogUtil.logDebug(TAG, error.getMessage());
        postCategoryStatus(error.getMessage());
    }

    /**
     * The status goes to categoryStatus with suffix /2, not to requestStatus.
     */
    public final void onCategoryResponse(MediatorLiveData result, ResponseEntity response)
            throws Throwable {
        LogUtil.logDebug(TAG, response.toString());
        postCategoryStatus(response.getErrorCode() + "/2");
        MutableLiveData data = new MutableUniqueData();
        data.setValue(response.getData());
        bindSource(data, result);
    }

    /**
     * Invoked from doOnNext for every response before the main-thread consumer sees it, and
     * delegates to consumeResponse.
     */
    public final void dispatchResponse(ResponseEntity responseEntity) throws Throwable {
        consumeResponse(responseEntity);
    }

    /**
     * Skips posting when the holder is null; postValue lets it be called from any thread.
     */
    public final void postRequestStatus(String code) {
        if (requestStatus != null) {
            requestStatus.postValue(code);
        }
    }

    public final void postCategoryStatus(String code) {
        if (categoryStatus != null) {
            categoryStatus.postValue(code);
        }
    }

    public final void emptyResult(Object data, MediatorLiveData result) {

    }

    /**
     * addSource forwards the source's current value once the mediator is active, then each later
     * change, each through postResult; a null source or result skips binding.
     */
    public final void bindSource(LiveData source, MediatorLiveData result) {
        if (source != null && result != null) {
            result.addSource(source, data -> postResult(result, data));
        }
    }

}
