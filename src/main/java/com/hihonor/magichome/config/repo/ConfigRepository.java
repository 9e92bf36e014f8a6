/*
 * Keeps an in-memory copy of user config id lists, keyed first by bizType and then by bizId, and
 * turns local edits into full-list uploads. A query reply is cached under the request's bizId.
 * Append, replace and delete each copy the cached list under lock, edit the copy and upload it
 * whole through sendUpload. Only a reply with code "1" writes the edited list back through
 * cacheResponse, so the cache holds the last list the server returned or accepted. Device config
 * calls and uploadConfig go straight to ConfigService and bypass the cache.
 */
package com.hihonor.magichome.config.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.config.network.ConfigNetCore;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.ReQueryRqBean;
import com.hihonor.magichome.config.network.request.ReUploadRqBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.network.response.ReQueryRsBean;
import com.hihonor.magichome.config.network.service.ConfigService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.http.Body;

/**
 * 新增Repository功能可在此新增
 *
 */
public class ConfigRepository {

    private static final String TAG = "ConfigRepository";

    /**
     * Private, so instances come only from the Holder and every caller shares one cache.
     */
    private ConfigRepository() {
    }

    /**
     * Holder is loaded on the first getInstance call, so the singleton is created once and lazily,
     * with class initialisation making that thread-safe.
     */
    private static class Holder {
        private static final ConfigRepository INSTANCE = new ConfigRepository();

        public static ConfigRepository getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigRepository getInstance() {
        return Holder.getInstance();
    }

    /**
     * 数据缓存，加速添加/删除/替换的append/remove/replace操作
     * 按bizType-bizId 进行分层保存
     */
    private final Map<String, Map<String, List<String>>> cache = new HashMap<>();

    /**
     * 缓存读写锁，保证upload数据源按序一致
     */
    private static final Object lock = new Object();

    /**
     * 上传普通全量key上传配置接口数据
     *
     */
    public Flowable<ResponseEntity<Object>> uploadConfig(
            @Body UploadRequestBean configRequestBean) {
        // A null body returns null rather than a Flowable, so callers must check before
        // subscribing. No scheduler or logging is added on this path.
        if (null == configRequestBean) {
            LogUtil.logDebug(TAG, "noticeSystem noticeOperationActivity null EventOperationNoticeBodyBean");
            return null;
        }
        return ConfigNetCore.getInstance().createService(
                ConfigService.class)
                .uploadUserConfig(configRequestBean);
    }

    /**
     * Subscribes on the IO scheduler and stores each reply in the cache before the subscriber sees
     * it. Errors are logged and still passed downstream.
     */
    public Flowable<ResponseEntity<QueryResponseBean>> queryConfig(
            QueryRequestBean queryRequestBean) {
        return ConfigNetCore.getInstance().createService(
                ConfigService.class)
                .queryUserConfig(queryRequestBean)
                .subscribeOn(Schedulers.io())
                .doOnNext(r -> handleQueryResponse(queryRequestBean, r))
                .doOnError(ConfigRepository::onQueryError);
    }

    /**
     * Device query and device upload below share one shape: they subscribe on IO, only log success
     * or failure, and leave the reply and the cache untouched.
     */
    public Flowable<ResponseEntity<ReQueryRsBean>> queryDeviceConfig(
            ReQueryRqBean queryRequestBean) {
        return ConfigNetCore.getInstance().createService(
                        ConfigService.class)
                .queryDeviceConfig(queryRequestBean)
                .subscribeOn(Schedulers.io())
                .doOnNext(ConfigRepository::onQuerySuccess)
                .doOnError(ConfigRepository::onReQueryError);
    }

    public Flowable<ResponseEntity<Object>> uploadDeviceConfig(
              @Body ReUploadRqBean uploadRequestBean) {
        return ConfigNetCore.getInstance().createService(
                        ConfigService.class)
                .uploadDeviceConfig(uploadRequestBean)
                .subscribeOn(Schedulers.io())
                .doOnNext(ConfigRepository::onReUploadSuccess)
                .doOnError(ConfigRepository::onReUploadError);
    }

    /**
     * Mapping function for computeIfAbsent: it ignores the key and returns a new empty map for a
     * missing bizType. The other new...Map and new...List helpers work the same way at their
     * level.
     */
    private static Map newQueryMap(String k) {
        return new HashMap();
    }

    private static List newQueryList(String k) {
        return new ArrayList();
    }

    /**
     * This and the other error hooks only log; the Throwable still reaches the subscriber.
     */
    private static void onQueryError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "Configrepository query is error");
        LogUtil.logDebug(TAG, "----------------> " + e.getMessage());
    }

    private static void onQuerySuccess(ResponseEntity r) throws Throwable {
        LogUtil.logInfo(TAG, "get query success");
    }

    private static void onReQueryError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "Configrepository reQuery is error");
        LogUtil.logDebug(TAG, "----------------> " + e.getMessage());
    }

    private static void onReUploadSuccess(ResponseEntity r) throws Throwable {
        LogUtil.logInfo(TAG, "reupload 请求成功拉！！！");
    }

    private static void onReUploadError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "Configrepository reUpload is error");
        LogUtil.logDebug(TAG, "----------------> " + e.getMessage());
    }

    /**
     * Stamps the request's bizId onto the reply so the list lands under the same bizId that the
     * edit methods later read. When data is null, cacheResponse receives null and only logs.
     */
    private void handleQueryResponse(QueryRequestBean r, ResponseEntity<QueryResponseBean> response)
        throws Throwable {
        if (null != response) {
            if (null != response.getData()) {
                response.getData().setBizId(r.getBizId());
            }
            cacheResponse(response.getData());
        }
    }

    /**
     * Replaces oldId with newId in the cached list for bizType and bizId, then uploads the result.
     * The body is built on the IO scheduler inside the create lambda, and flatMap hands it to
     * sendUpload.
     */
    public Flowable<ResponseEntity<QueryResponseBean>> replaceConfig(@NonNull String bizType,
        String bizId, String oldId, String newId) {
        LogUtil.logInfo(TAG, "replace...");
        return Flowable.<UploadRequestBean>create(
                e -> replaceContent(bizType, oldId, newId, bizId, e), BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io()).flatMap(this::sendUpload);
    }

    private static Map newReplaceMap(String k) {
        return new HashMap();
    }

    private static List newReplaceList(String k) {
        return new ArrayList();
    }

    private static void onUploadError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "Configrepository upload is error");
        LogUtil.logDebug(TAG, "11----------------> " + e.getMessage());
    }

    /**
     * Ends the stream with an error, and never reaches sendUpload, when bizType, oldId or newId is
     * empty. Example with cached [a, b, c]: replacing a with c gives [c, b, c], and the duplicate
     * pass drops the later c, so [c, b] is uploaded. Example with cached [a, b]: replacing x with
     * b finds no x and appends b to give [a, b, b], then the last b is dropped, so [a, b] is
     * uploaded.
     */
    private void replaceContent(String bizType, String oldId, String newId, String bizId,
        FlowableEmitter<UploadRequestBean> e) throws Throwable {
        if (TextUtils.isEmpty(bizType)) {
            LogUtil.logInfo(TAG, "bizType null");
            e.onNext(null);
            e.onError(new Throwable("bizType null"));
        } else if (TextUtils.isEmpty(oldId) || TextUtils.isEmpty(newId)) {
            LogUtil.logInfo(TAG, "oldId or newId null");
            e.onNext(null);
            e.onError(new Throwable("oldId or newId null"));
        } else {
            UploadRequestBean uploadRequestBean = new UploadRequestBean();
            uploadRequestBean.setBizType(bizType);
            uploadRequestBean.setBizId(bizId);
            synchronized (lock) {
                // computeIfAbsent inserts empty entries, so editing a bizType and bizId that was
                // never queried leaves an empty list in the cache even if the upload then fails.
                Map<String, List<String>> m1 = cache
                    .computeIfAbsent(bizType, ConfigRepository::newReplaceMap);
                List<String> cacheList = m1.computeIfAbsent(bizId, ConfigRepository::newReplaceList);
                List<String> editCacheList = new ArrayList<>(cacheList);
                boolean bl = false;
                for (int i = 0; i < editCacheList.size(); i++) {
                    String id = editCacheList.get(i);
                    if (TextUtils.equals(id, oldId)) {
                        editCacheList.set(i, newId);
                        bl = true;
                        break;
                    }
                }
                LogUtil.logInfo(TAG, "replace" + bl);
                // When oldId is absent, replace acts as an append at the end of the list, whereas
                // appendConfig inserts at the front.
                if (!bl) {
                    editCacheList.add(newId);
                }
                // 去掉替换后产生的第一个重复项
                Set<String> set = new HashSet<>();
                // The loop stops at the first repeat it finds, so at most one entry is dropped per
                // replace.
                for (int i = 0; i < editCacheList.size(); i++) {
                    String id = editCacheList.get(i);
                    if (set.contains(id)) {
                        editCacheList.remove(i);
                        break;
                    }
                    set.add(id);
                }
                uploadRequestBean.setContent(editCacheList);
            }
            // Emits the single body and completes, so flatMap issues exactly one upload per call.
            e.onNext(uploadRequestBean);
            e.onComplete();
        }
    }

    /**
     * Converts the raw upload reply into the query reply type. bizType and bizId always come from
     * the request body. Content is filled and the cache updated only when the code is "1", so any
     * other code yields null content and leaves the cache as it was.
     */
    private ResponseEntity<QueryResponseBean> mapUploadResponse(UploadRequestBean u, ResponseEntity<Object> r) throws Throwable {
        ResponseEntity<QueryResponseBean> queryResponseBeanResponseEntity = new ResponseEntity<>();
        queryResponseBeanResponseEntity.setCode(r.getCode());
        queryResponseBeanResponseEntity.setCnMessage(r.getCnMessage());
        QueryResponseBean queryResponseBean = new QueryResponseBean();
        queryResponseBeanResponseEntity.setData(queryResponseBean);
        queryResponseBean.setBizType(u.getBizType());
        queryResponseBean.setBizId(u.getBizId());
        if ("1".equals(r.getCode())) {
            queryResponseBean.setContent(u.getContent());
            cacheResponse(queryResponseBean);//更新缓存
        }
        return queryResponseBeanResponseEntity;
    }

    /**
     * Puts appendId at the front of the cached list for bizType and bizId and uploads the whole
     * list, using the same create-then-flatMap chain as replaceConfig.
     */
    public Flowable<ResponseEntity<QueryResponseBean>> appendConfig(@NonNull String bizType,
        String bizId, String appendId) {
        LogUtil.logInfo(TAG, "append...");
        return Flowable.<UploadRequestBean>create(
                e -> appendContent(bizType, appendId, bizId, e), BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
            .flatMap(this::sendUpload);
    }

    /**
     * Public, so a caller can also upload a prepared body directly. mapUploadResponse refreshes
     * the cache on code "1", while errors are logged, passed on, and leave the cache untouched.
     */
    public Flowable<ResponseEntity<QueryResponseBean>> sendUpload(
        @Body UploadRequestBean uploadRequestBean) {
        return ConfigNetCore.getInstance().createService(
                ConfigService.class)
                .uploadUserConfig(uploadRequestBean)
                .subscribeOn(Schedulers.io())
                .map((r) -> mapUploadResponse(uploadRequestBean, r))
                .doOnError(ConfigRepository::onUploadError);
    }

    private static Map newAppendMap(String k) {
        return new HashMap();
    }

    private static List newAppendList(String k) {
        return new ArrayList();
    }

    /**
     * Example: with cached [a, b], appendId c uploads [c, a, b]. appendId a is already present, so
     * [a, b] is still uploaded unchanged. Empty bizType or appendId ends the stream with an error
     * and no upload.
     */
    private void appendContent(String bizType, String appendId, String bizId,
        FlowableEmitter<UploadRequestBean> e) throws Throwable {
        if (TextUtils.isEmpty(bizType)) {
            LogUtil.logInfo(TAG, "bizType null");
            e.onNext(null);
            e.onError(new Throwable("bizType null"));
        } else if (TextUtils.isEmpty(appendId)) {
            LogUtil.logInfo(TAG, "appendId null");
            e.onNext(null);
            e.onError(new Throwable("appendId null"));
        } else {
            UploadRequestBean uploadRequestBean = new UploadRequestBean();
            uploadRequestBean.setBizType(bizType);
            uploadRequestBean.setBizId(bizId);
            synchronized (lock) {
                Map<String, List<String>> m1 = cache
                    .computeIfAbsent(bizType, ConfigRepository::newAppendMap);
                List<String> cacheList = m1.computeIfAbsent(bizId, ConfigRepository::newAppendList);
                List<String> editCacheList = new ArrayList<>(cacheList);//拷贝一份，不隐式使缓存变脏
                if (!editCacheList.contains(appendId)) {
                    editCacheList.add(0, appendId); //使新的id显示在列表第一个
                } else {
                    LogUtil.logInfo(TAG, "appendId contains");
                }
                uploadRequestBean.setContent(editCacheList);
            }
            e.onNext(uploadRequestBean);
            e.onComplete();
        }
    }

    /**
     * Removes deleteId from the cached list and uploads the rest through the same chain as the
     * other edits. Empty bizType or deleteId ends the stream with an error.
     */
    public Flowable<ResponseEntity<QueryResponseBean>> deleteConfig(@NonNull String bizType,
        String bizId, String deleteId) {
        LogUtil.logInfo(TAG, "delete...");
        return Flowable.<UploadRequestBean>create(e -> deleteContent(bizType, deleteId, bizId, e),
                BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
            .flatMap(this::sendUpload);
    }

    private static Map newDeleteMap(String k) {
        return new HashMap();
    }

    private static List newDeleteList(String k) {
        return new ArrayList();
    }

    private void deleteContent(String bizType, String deleteId, String bizId,
        FlowableEmitter<UploadRequestBean> e) throws Throwable {
        if (TextUtils.isEmpty(bizType)) {
            LogUtil.logInfo(TAG, "bizType null");
            e.onNext(null);
            e.onError(new Throwable("bizType null"));
        } else if (TextUtils.isEmpty(deleteId)) {
            LogUtil.logInfo(TAG, "deleteId null");
            e.onNext(null);
            e.onError(new Throwable("deleteId null"));
        } else {
            UploadRequestBean uploadRequestBean = new UploadRequestBean();
            uploadRequestBean.setBizType(bizType);
            uploadRequestBean.setBizId(bizId);
            synchronized (lock) {
                Map<String, List<String>> m1 = cache
                    .computeIfAbsent(bizType, ConfigRepository::newDeleteMap);
                List<String> cacheList = m1.computeIfAbsent(bizId, ConfigRepository::newDeleteList);
                List<String> editCacheList = new ArrayList<>(cacheList);//拷贝一份，不隐式使缓存变脏
                // remove(Object) drops only the first entry equal to deleteId, so cached [a, b, a]
                // with deleteId a uploads [b, a]. An absent id still uploads the unchanged list.
                boolean bl = editCacheList.remove(deleteId);
                LogUtil.logInfo(TAG, "remove " + bl);
                uploadRequestBean.setContent(editCacheList);
            }
            e.onNext(uploadRequestBean);
            e.onComplete();
        }
    }

    /**
     * Replaces the cached list for the reply's bizType and bizId with its content. Callers always
     * pass a list distinct from the cached one, since the edit methods upload a copy, so clearing
     * cacheList cannot wipe the source before addAll reads it.
     */
    private void cacheResponse(QueryResponseBean response) {
        if (null == response) {
            LogUtil.logInfo(TAG, "response null");
        } else {
            String bizType = response.getBizType();
            synchronized (lock) {//多线程需要同步
                Map<String, List<String>> m1 = cache
                        .computeIfAbsent(bizType, ConfigRepository::newQueryMap);
                List<String> cacheList = m1.computeIfAbsent(response.getBizId(), ConfigRepository::newQueryList);
                cacheList.clear();//原地清空，保持map中的列表引用不变
                List<String> serverList = response.getContent();
                // Null or empty content leaves an empty list, which the next edit treats as an
                // empty config.
                if (null != serverList && serverList.size() > 0) {
                    cacheList.addAll(serverList);
                }
            }
        }
    }
}
