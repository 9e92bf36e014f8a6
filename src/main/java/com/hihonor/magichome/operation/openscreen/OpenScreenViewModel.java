/*
 * Loads open-screen operation data on an IO thread, publishes it through LiveData and prepares
 * local state for later launches. startLoading wraps loadOpenScreenOperation in a Single whose
 * emitter is completed from the operation callback; onOperationLoaded then posts the value, and
 * onLoadError logs failures. After emitting, the callback builds an OpenScreenDataModel from the
 * first floor and merges it with the cached model through buildNewListJson. It stores the result
 * under "open_screen_content_key" together with today's date, then preloads card images through
 * Glide. clearOpenScreenData empties the whole operation data file when the response carries no
 * usable content.
 */
package com.hihonor.magichome.operation.openscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.magichome.home.helper.DataViewModel;
import com.hihonor.magichome.home.scoreguide.util.DateUtils;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.templatetwentyfour.model.OpenScreenDataModel;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: 开屏业务请求类
 */
public class OpenScreenViewModel extends ViewModel {
    private static final String TAG = "OpenScreenViewModel";
    /**
     * Holds the LiveData that getOperationLiveData exposes and the disposable of the current load;
     * startLoading and onCleared both dispose it.
     */
    public final DataViewModel<OperationInfoLItemData> operationData = new DataViewModel<>();

    public LiveData<OperationInfoLItemData> getOperationLiveData() {
        return operationData.liveData;
    }

    /**
     * 开始加载运营数据
     */
    public void startLoading(Context context) {
        // Cancels any earlier load first, so only the newest subscription can post. subscribeOn
        // runs the create body, and so the query call, on an IO thread.
        operationData.dispose();
        operationData.disposable =
                Single.<OperationInfoLItemData>create(emitter -> loadOpenScreenOperation(context, emitter))
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onOperationLoaded,
                                OpenScreenViewModel::onLoadError);
    }

    public final void loadOpenScreenOperation(Context context, SingleEmitter<OperationInfoLItemData> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "loadOpenScreenOperation start");
        // The emitter is completed from this callback, not from the method's return.
        OperationApi.queryOperationDateOnce("40010", "",
                new ICallbackOperation.Stub() {
                    @Override
                    public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
                        LogUtil.logInfo(TAG, "loadOpenScreenOperation onSuccess.");
                        // Subscribers get the result before any of the checks and caching below,
                        // so they cannot rely on the cache being updated yet. RxJava 3 turns a
                        // null value here into an error, which reaches onLoadError.
                        emitter.onSuccess(operationInfoLItemData);
                        if (operationInfoLItemData == null) {
                            LogUtil.logInfo(TAG, "loadOpenScreenOperation operationInfoLItemData null");
                            // Clearing only when the network is up keeps the cached content when a
                            // null result arrives while offline.
                            if (SysUtil.isNetworkAvailableNow()) {
                                clearOpenScreenData();
                            }
                            return;
                        }
                        // This status leaves both the cached content and the poll record as they
                        // are.
                        if ("doNotClear".equals(operationInfoLItemData.getStatus())) {
                            LogUtil.logInfo(TAG, "loadOpenScreenOperation failed.");
                            return;
                        }
                        List<FloorInfoLItemData> floorList = operationInfoLItemData.getFloorList();
                        LogUtil.logInfo(TAG, "floorList isNull:" + ListUtil.isEmpty(floorList));
                        if (ListUtil.isEmpty(floorList)) {
                            LogUtil.logInfo(TAG, "loadOpenScreenOperation floorList is null.");
                            return;
                        }

                        LogUtil.logInfo(TAG, "loadOpenScreenOperation data");
                        if (!ListUtil.isNotEmpty(floorList)) {
                            LogUtil.logWarn(TAG, "loadOpenScreenOperation floorList is null");
                            return;
                        }
                        // Only the first floor is used.
                        FloorInfoLItemData itemData = floorList.get(0);
                        if (itemData == null) {
                            LogUtil.logWarn(TAG, "itemData is null");
                            return;
                        }
                        FloorInfoBean floorInfoBean = itemData.getBean();
                        if (floorInfoBean == null) {
                            LogUtil.logWarn(TAG, "floorInfoBean is null");
                            return;
                        }

                        // Copies the floor's show rules, and the response's entrance and hot-start
                        // flags, into the model that is cached for later launches.
                        OpenScreenDataModel openScreenDataModel = new OpenScreenDataModel();
                        openScreenDataModel.setFloorTemplateId(floorInfoBean.getFloorTemplateId());
                        openScreenDataModel.setOpenScreenDays(floorInfoBean.getOpenScreenDays());
                        openScreenDataModel.setOpenScreenLimit(floorInfoBean.getOpenScreenLimit());
                        openScreenDataModel.setOpenScreenInterval(floorInfoBean.getOpenScreenInterval());
                        openScreenDataModel.setShowHotStart(operationInfoLItemData.getShowHotStart());
                        openScreenDataModel.setEntrance(operationInfoLItemData.getEntrance());
                        List<CardTemplateInfoBean> cardTemplateInfoBeans =
                                floorInfoBean.getCardTemplateInfoBeanList();
                        openScreenDataModel.setCardTemplateInfoBeanList(cardTemplateInfoBeans);
                        LogUtil.logInfo(TAG, "showHotStart:" + operationInfoLItemData.getShowHotStart()
                                + ",entrance:" + operationInfoLItemData.getEntrance()
                                + ",openScreenInterval:" + floorInfoBean.getOpenScreenInterval()
                                + ",openScreenLimit:" + floorInfoBean.getOpenScreenLimit()
                                + ",openScreenDays:" + floorInfoBean.getOpenScreenDays()
                                + ",cardTemplateInfoBeans size:"
                                + (cardTemplateInfoBeans != null ? cardTemplateInfoBeans.size() : 0));
                        // An empty card list empties the whole operation data file, so the next
                        // launch finds neither cached content nor a poll record.
                        if (ListUtil.isEmpty(cardTemplateInfoBeans)) {
                            LogUtil.logInfo(TAG, "openScreen cardTemplateInfoBeans is null");
                            clearOpenScreenData();
                            return;
                        }

                        final String cacheStr = HnMMKVManager.getInstance().getMMKVFromSpFile(
                                HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                                .getString("open_screen_content_key", null);
                        LogUtil.logDebug(TAG, "openScreen cacheStr:" + cacheStr);
                        // Merges with the cached model rather than replacing it. commit writes
                        // synchronously, and a failure is only logged.
                        String newListJson = buildNewListJson(cacheStr, openScreenDataModel);
                        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                                HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                                .putString("open_screen_content_key",
                                        newListJson)
                                .commit();
                        if (!isSuccess) {
                            LogUtil.logWarn(TAG, "openScreen cacheStr save failed");
                        }
                        // Written on every run that gets this far, even when the content commit
                        // above failed.
                        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE)
                                .putString("open_screen_last_time_new",
                                        DateUtils.getTodayDate());

                        // Glide needs a Context. With a null context the data is still cached, but
                        // no image is fetched ahead of time.
                        if (ListUtil.isNotEmpty(cardTemplateInfoBeans) && context != null) {
                            LogUtil.logInfo(TAG, "preloadImage");
                            cardTemplateInfoBeans.forEach(cardTemplateInfoBean -> {
                                if (cardTemplateInfoBean != null) {
                                    // This return only skips the current template inside forEach.
                                    // For every other template, only the first card's URL is
                                    // preloaded.
                                    if (cardTemplateInfoBean.getCardInfoDtoList().size() <= 0) {
                                        return;
                                    }
                                    String preloadUrl = cardTemplateInfoBean.getCardInfoDtoList().get(0).getCardUrl();
                                    LogUtil.logDebug(TAG, "preloadUrl:" + preloadUrl);
                                    // DiskCacheStrategy.ALL keeps both the source and the decoded
                                    // image on disk, and preload fetches without a view, so the
                                    // open screen can later load the image from cache.
                                    Glide.with(context)
                                            .load(preloadUrl)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                                            Target<Drawable> target, boolean isFirstResource) {
                                                    LogUtil.logErrorWithThrowable(TAG, "openScreenImg failed:", e);
                                                    // Returning false lets Glide carry on with its
                                                    // default handling; the listener only logs.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model,
                                                                               Target<Drawable> target, DataSource dataSource,
                                                                               boolean isFirstResource) {
                                                    LogUtil.logInfo(TAG, "openScreenImg success");
                                                    return false;
                                                }
                                            }).preload();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 清除开屏数据
     */
    public void clearOpenScreenData() {
        // Clears every key in the operation data file, not only the open-screen ones, including
        // the poll record OpenScreenManager keeps there. An OpenScreenManager that has already
        // loaded its pollBean keeps using that in-memory copy.
        LogUtil.logInfo(TAG, "clearOpenScreenData");
        SharedPreferences sp = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.OPERATION_DATA_FILE);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        // commit writes synchronously and reports whether it succeeded; a failure is only logged.
        boolean commit = edit.commit();
        if (!commit) {
            LogUtil.logWarn(TAG, "clearOpenScreenData failed");
        }
    }

    /**
     * 将当前数据合并到历史缓存 JSON 中并返回最终写入用字符串。
     * 若历史缓存存在则更新核心字段后序列化，否则直接序列化当前数据。
     */
    public final String buildNewListJson(String cacheStr, OpenScreenDataModel openScreenDataModel) {
        LogUtil.logDebug(TAG, "getNewListJson cache " + cacheStr);
        String newListJson;
        // When the cache parses, the cached model is kept and only the fields below are
        // overwritten, so any other field, such as floorTemplateId, keeps its cached value.
        // Example: cached limit 3 with template id A, and new limit 5 with id B, gives limit 5 and
        // id A. Otherwise the new model is written whole.
        OpenScreenDataModel oldOpenScreenDataModel = JsonUtil.parseObjectOfType(cacheStr,
                OpenScreenDataModel.class);
        if (oldOpenScreenDataModel != null) {
            oldOpenScreenDataModel.setLeakedVersion(openScreenDataModel.getLeakedVersion());
            oldOpenScreenDataModel.setOpenScreenDays(openScreenDataModel.getOpenScreenDays());
            oldOpenScreenDataModel.setOpenScreenLimit(openScreenDataModel.getOpenScreenLimit());
            oldOpenScreenDataModel.setOpenScreenInterval(openScreenDataModel.getOpenScreenInterval());
            oldOpenScreenDataModel.setCardTemplateInfoBeanList(
                    openScreenDataModel.getCardTemplateInfoBeanList());
            oldOpenScreenDataModel.setEntrance(openScreenDataModel.getEntrance());
            oldOpenScreenDataModel.setShowHotStart(openScreenDataModel.getShowHotStart());
            newListJson = JSON.toJSONString(oldOpenScreenDataModel);
        } else {
            newListJson = JSON.toJSONString(openScreenDataModel);
        }
        LogUtil.logDebug(TAG, "getNewListJson newJson " + newListJson);
        return newListJson;
    }

    public final void onOperationLoaded(OperationInfoLItemData operationInfoLItemData) throws Throwable {
        LogUtil.logInfo(TAG, "loadOpenScreenOperation end");
        // postValue works from the callback's background thread. If several values are posted
        // before the main thread runs, observers see only the last one.
        operationData.liveData.postValue(operationInfoLItemData);
    }

    public static void onLoadError(Throwable throwable) throws Throwable {
        // Only logs the error. The LiveData keeps its previous value, so observers get no signal
        // of the failure.
        LogUtil.logErrorWithThrowable(TAG, "loadOpenScreenOperation: throwable ", throwable);
    }

    @Override
    public void onCleared() {
        // Disposing stops a callback that arrives after the ViewModel is cleared from posting into
        // its LiveData.
        operationData.dispose();
        super.onCleared();
    }
}
