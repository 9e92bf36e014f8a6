/*
 * Sends and reads the user's personalized-recommendation, marketing and personal-ad switches
 * through ConfigRepository, and mirrors the results into local settings through RecommendManager
 * and an MMKV preference file. Switch-pair requests use bizType "4" with bizValue keys
 * receiveRecommend and receiveMarketing, and personal-ad requests use bizType "12" with key
 * personalAd, all under bizId "contentShow". Two static flags, isUpdating for the pair and
 * isPersonalAdUpdating for the ad value, are raised when an upload starts and lowered in that
 * upload's success or error callback. While a flag is up, the matching query methods return at
 * once, so a server read does not overwrite a value that is still being sent. The logged-in
 * variants use queryConfig and sendUpload, and the not-logged-in variants use queryDeviceConfig
 * and uploadDeviceConfig.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.activity.setting.util.RecommendManager;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.ReQueryRqBean;
import com.hihonor.magichome.config.network.request.ReUploadRqBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.network.response.ReQueryRsBean;
import com.hihonor.magichome.config.network.response.StatueBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求封装（个人服务或营销服务开关）
 */
public class ReRequestUtil {
    public static final String TAG = ReRequestUtil.class.getSimpleName();
    /**
     * Raised by upLoadStatue and upLoadStatueNew before their bizType "4" upload and lowered by
     * the matching success or error callback. While it is true, queryStLogin and queryStatue skip
     * their request.
     */
    public static boolean isUpdating = false;
    /**
     * Raised by upLoadPersonalAdStatus and upLoadStatue before a personal-ad upload and lowered in
     * that upload's callbacks. While it is true, queryAdStatus and queryAdStatusNoLogin skip their
     * request.
     */
    public static boolean isPersonalAdUpdating = false;


    /**
     * Success callback of the device-level switch upload in upLoadStatue. The flag is cleared even
     * when the response is null, so later status queries are unblocked either way.
     */
    public static void onUploadStatueSuccess(ResponseEntity<?> userInfoResponse) throws Throwable {
        isUpdating = false;
        if (userInfoResponse != null) {
            LogUtil.info(TAG, "upLoadStatue success");
        }
    }

    /**
     * Error path of the same upload. It must also clear isUpdating, or queryStLogin and
     * queryStatue would keep returning early.
     */
    public static void onUploadStatueError(Throwable e) throws Throwable {
        isUpdating = false;
        LogUtil.error(TAG, e);
    }

    /**
     * Success callback of the device-level personal-ad upload in upLoadStatue. It clears
     * isPersonalAdUpdating whether or not a response arrived.
     */
    public static void onPersonalAdUploadSuccess(ResponseEntity<?> userInfoResponse) throws Throwable {
        isPersonalAdUpdating = false;
        if (userInfoResponse != null) {
            LogUtil.info(TAG, "personalAd upLoadStatue success");
        }
    }

    public static void onPersonalAdUploadError(Throwable e) throws Throwable {
        isPersonalAdUpdating = false;
        LogUtil.error(TAG, e);
    }

    /**
     * Callback for upLoadStatueNew. With a non-null response and needSave false (the
     * upLoadStatueInit path), it sets PREF_PERSONAL_SVR_MARKETING_UPLOADED to true. With needSave
     * true (upLoadStatueAndSave), it only clears the flag and logs.
     */
    public static void onUploadStatueNewSuccess(boolean needSave, ResponseEntity<?> userInfoResponse)
            throws Throwable {
        isUpdating = false;
        if (userInfoResponse != null) {
            LogUtil.info(TAG, "upLoadStatueNew success");
            if (!needSave) {
                LogUtil.info(TAG, "upLoadStatueNew, set PREF_PERSONAL_SVR_MARKETING_UPLOADED true.");
                HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                        .putBoolean(PrefType.PREF_PERSONAL_SVR_MARKETING_UPLOADED.getPrefKey(), true);
            }
        }
    }

    /**
     * On failure nothing is written, so PREF_PERSONAL_SVR_MARKETING_UPLOADED keeps its previous
     * value.
     */
    public static void onUploadStatueNewError(Throwable e) throws Throwable {
        isUpdating = false;
        LogUtil.error(TAG, e);
    }

    /**
     * 上送个性化服控制的个人广告
     *
     * @param adString String
     */
    public static void upLoadPersonalAdStatus(String adString) {
        LogUtil.info(TAG, "upLoadPersonalAdStatus : status is " + adString);
        // An empty or null adString sends nothing and leaves isPersonalAdUpdating unchanged.
        if (TextUtils.isEmpty(adString)) {
            return;
        }
        // Only onPersonalAdStatusUploadSuccess and onPersonalAdStatusUploadError clear this flag.
        // The device upload's callbacks below do not touch it.
        isPersonalAdUpdating = true;
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        uploadRequestBean.setBizType("12");
        uploadRequestBean.setBizId("contentShow");
        // bizValue is a one-key object, so adString "1" gives {"personalAd":"1"}. The same string
        // is also the single entry of the content list.
        JSONObject bizValue = new JSONObject();
        try {
            bizValue.put("personalAd", adString);
        } catch (JSONException jsonException) {
            // If put fails, the object stays empty and "{}" is still sent as bizValue and content.
            LogUtil.info(TAG, "upLoadPersonalAdStatus ERROR");
        }
        uploadRequestBean.setBizValue(bizValue.toString());
        List<String> contentList = new ArrayList<String>();
        contentList.add(bizValue.toString());
        uploadRequestBean.setContent(contentList);
        LogUtil.info(TAG, "upLoadPersonalAdStatus, " + GsonUtil.toJson5(uploadRequestBean));
        Flowable<ResponseEntity<QueryResponseBean>> observableUpload;
        observableUpload = ConfigRepository.getInstance().sendUpload(uploadRequestBean);
        // The same value is sent twice, first through sendUpload and then through
        // uploadDeviceConfig. Only the first request's callbacks clear the flag and record
        // PREF_PERSONAL_AD_UPLOADED.
        observableUpload.subscribe(
                ReRequestUtil::onPersonalAdStatusUploadSuccess,
                ReRequestUtil::onPersonalAdStatusUploadError);
        ReUploadRqBean reUploadRqBean = new ReUploadRqBean();
        reUploadRqBean.setBizType("12");
        reUploadRqBean.setBizId("contentShow");
        JSONObject bizvaluePdevice = new JSONObject();
        try {
            bizvaluePdevice.put("personalAd", adString);
        } catch (JSONException jsonException) {
            LogUtil.info(TAG, "uploadPersonalAdStatus personalAd UPLOAD ERROR");
        }
        reUploadRqBean.setBizValue(bizvaluePdevice.toString());
        List<String> contentListdevice = new ArrayList<String>();
        contentListdevice.add(bizvaluePdevice.toString());
        reUploadRqBean.setContent(contentListdevice);
        LogUtil.info(TAG, "upLoadPersonalAdStatus deviceupload:" + GsonUtil.toJson5(reUploadRqBean));
        Flowable<ResponseEntity<Object>> deviceObservableUpload = ConfigRepository.getInstance()
                .uploadDeviceConfig(reUploadRqBean);
        deviceObservableUpload.subscribe(
                ReRequestUtil::onDeviceAdUploadSuccess,
                ReRequestUtil::onDeviceAdUploadError);
    }

    /**
     * Only a response code equal to the string "1" counts as success and sets
     * PREF_PERSONAL_AD_UPLOADED. Any other code, or a null response, only clears the flag and
     * logs.
     */
    public static void onPersonalAdStatusUploadSuccess(
            ResponseEntity<?> responseEntity) throws Throwable {
        isPersonalAdUpdating = false;
        if (responseEntity != null) {
            LogUtil.info(TAG, "upLoadPersonalAdStatus code: " + responseEntity.getCode());
            // 1为成功
            if ("1".equals(responseEntity.getCode())) {
                LogUtil.info(TAG, "upLoadPersonalAdStatus success");
                LogUtil.info(TAG, "upLoadPersonalAdStatus, set PREF_PERSONAL_AD_UPLOADED true.");
                HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                        .putBoolean(PrefType.PREF_PERSONAL_AD_UPLOADED.getPrefKey(), true);
            }
        }
    }

    public static void onPersonalAdStatusUploadError(Throwable e) throws Throwable {
        isPersonalAdUpdating = false;
        LogUtil.warn(TAG, "upLoadPersonalAdStatus exception:" + e);
    }

    /**
     * Callbacks of the device-level copy only log. They change neither flag nor any preference.
     */
    public static void onDeviceAdUploadSuccess(
            ResponseEntity<?> userInfoResponse) throws Throwable {
        if (userInfoResponse != null) {
            LogUtil.info(TAG, "uploadPersonalAdStatus personalAd upLoadStatue success");
        }
    }

    public static void onDeviceAdUploadError(Throwable e) throws Throwable {
        LogUtil.error(TAG, e);
    }

    /**
     * 查询状态值（登录状态）
     *
     * @param context  Context
     * @param consumer Consumer
     */
    public static void queryAdStatus(Context context, @Nullable Consumer<String> consumer) {
        LogUtil.info(TAG, "queryAdStatus start ");
        // When this early return is taken, consumer is never called, so a caller waiting on it
        // gets no answer in that case.
        if (isPersonalAdUpdating) {
            LogUtil.info(TAG, "queryAdStatus return, beacause isPersonalAdUpdating.");
            return;
        }
        QueryRequestBean queryRequestBean = new QueryRequestBean();
        queryRequestBean.setBizId("contentShow");
        queryRequestBean.setBizType("12");
        LogUtil.info(TAG, "queryAdStatus, " + JSON.toJSONString(queryRequestBean));
        Flowable<ResponseEntity<QueryResponseBean>> observableQuery;
        observableQuery = ConfigRepository.getInstance().queryConfig(queryRequestBean);
        // subscribeOn moves the request off the calling thread. No observeOn is added here, so the
        // callbacks, and consumer, run on whatever thread the Flowable emits on.
        observableQuery.subscribeOn(Schedulers.io())
                .subscribe(
                        userInfoResponse -> onQueryAdStatusSuccess(context, consumer, userInfoResponse),
                        throwable -> onQueryAdStatusError(consumer, throwable));
    }

    /**
     * 查询状态值（非登录状态）
     *
     * @param context Context
     */
    public static void queryAdStatusNoLogin(Context context) {
        LogUtil.info(TAG, "queryAdStatusNoLogin start ");
        // Skipped while a personal-ad upload is pending, so the device value cannot replace the
        // one being sent.
        if (isPersonalAdUpdating) {
            LogUtil.info(TAG, "queryAdStatusNoLogin return, beacause isPersonalAdUpdating.");
            return;
        }
        ReQueryRqBean reQueryRqBean = new ReQueryRqBean();
        reQueryRqBean.setBizId("contentShow");
        reQueryRqBean.setBizType("12");
        LogUtil.info(TAG, " queryAdStatusNoLogin: " + GsonUtil.toJson5(reQueryRqBean));
        Flowable<ResponseEntity<ReQueryRsBean>> observable;
        observable = ConfigRepository.getInstance().queryDeviceConfig(reQueryRqBean);
        observable.subscribeOn(Schedulers.io())
                .subscribe(
                        reQueryRsBeanResponseEntity -> onQueryAdStatusNoLoginSuccess(context, reQueryRsBeanResponseEntity),
                        throwable -> onQueryAdStatusNoLoginError(throwable));
    }

    /**
     * Scans the content strings for one containing "personalAd", parses it as JSON and stores
     * optString("personalAd") through RecommendManager. optString gives "" when the key is not at
     * the top level. With a consumer, the first match is delivered and the method returns. Without
     * one, every match is stored, so the last one wins. A null response, empty content or no match
     * hands null to the consumer. For example, content ["{\"personalAd\":\"1\"}"] stores and
     * delivers "1".
     */
    public static void onQueryAdStatusSuccess(Context context, Consumer<String> consumer,
            ResponseEntity<QueryResponseBean> queryResponseBeanResponseEntity) throws Throwable {
        if (queryResponseBeanResponseEntity != null) {
            LogUtil.warn(TAG, "queryAdStatus success login.." + GsonUtil.toJson5(queryResponseBeanResponseEntity));
            QueryResponseBean queryResponseBean = queryResponseBeanResponseEntity.getData();
            if (ListUtil.isNotEmpty(queryResponseBean.getContent())) {
                for (String content : queryResponseBean.getContent()) {
                    if (content.contains("personalAd")) {
                        String personalAd = new JSONObject(content).optString("personalAd");
                        LogUtil.info(TAG, "queryAdStatus personalAd: " + personalAd);
                        RecommendManager.setPersonalAd(context, personalAd);
                        if (consumer != null) {
                            consumer.accept(personalAd);
                            return;
                        }
                    }
                }
            }
        }
        if (consumer != null) {
            consumer.accept(null);
        }
    }

    /**
     * A failed request is reported as null, the same value the consumer gets when no personalAd
     * entry is found.
     */
    public static void onQueryAdStatusError(Consumer<String> consumer, Throwable throwable) throws Throwable {
        LogUtil.error("queryAdStatus error:", throwable);
        if (consumer != null) {
            consumer.accept(null);
        }
    }

    /**
     * Unlike the logged-in variant, this stores every matching content entry, so the last one
     * wins, and it reports nothing back.
     */
    public static void onQueryAdStatusNoLoginSuccess(Context context,
            ResponseEntity<ReQueryRsBean> reQueryRsBeanResponseEntity) throws Throwable {
        if (reQueryRsBeanResponseEntity != null) {
            LogUtil.info(TAG, "queryAdStatusNoLogin success,reQueryRsBeanResponseEntity: " + reQueryRsBeanResponseEntity);
            ReQueryRsBean reQueryRsBean = reQueryRsBeanResponseEntity.getData();
            if (ListUtil.isNotEmpty(reQueryRsBean.getContent())) {
                for (String contentNo : reQueryRsBean.getContent()) {
                    if (contentNo.contains("personalAd")) {
                        JSONObject contentNoJson = new JSONObject(contentNo);
                        String personalAd = contentNoJson.optString("personalAd");
                        LogUtil.info(TAG, "queryAdStatusNoLogin personalAd: " + personalAd);
                        RecommendManager.setPersonalAd(context, personalAd);
                    }
                }
            }
        }
    }

    public static void onQueryAdStatusNoLoginError(Throwable e) throws Throwable {
        LogUtil.error(TAG, e);
    }

    /**
     * 查询状态值（登录状态）
     *
     * @param context  Context
     * @param consumer Consumer
     */
    public static void queryStLogin(Context context, Consumer<Boolean> consumer) {
        LogUtil.info(TAG, "queryStLogin start ");
        // Skipped while a switch upload is pending. consumer is not called in that case.
        if (isUpdating) {
            LogUtil.info(TAG, "queryStLogin return, beacause isUpdating.");
            return;
        }
        QueryRequestBean queryRequestBean = new QueryRequestBean();
        queryRequestBean.setBizId("contentShow");
        queryRequestBean.setBizType("4");
        LogUtil.info(TAG, "queryStLogin, " + JSON.toJSONString(queryRequestBean));
        Flowable<ResponseEntity<QueryResponseBean>> observableQuery;
        observableQuery = ConfigRepository.getInstance().queryConfig(queryRequestBean);
        observableQuery.subscribeOn(Schedulers.io())
                .subscribe(
                        userInfoResponse -> onQueryStLoginSuccess(context, consumer, userInfoResponse),
                        ReRequestUtil::onQueryStLoginError);
    }

    /**
     * Parses bizValue into StatueBean. If either field is empty, the consumer gets false and
     * nothing is stored. Otherwise each field is stored as on only when it equals "1", and the
     * consumer gets true. For example, receiveRecommend "1" and receiveMarketing "2" store
     * recommend on and marketing off. A null response or null bizValue calls neither the setters
     * nor the consumer.
     */
    public static void onQueryStLoginSuccess(Context context, Consumer<Boolean> consumer,
            ResponseEntity<QueryResponseBean> queryResponseBeanResponseEntity) throws Throwable {
        if (queryResponseBeanResponseEntity != null) {
            LogUtil.info(TAG, "query statue success login.." + JSON.toJSONString(queryResponseBeanResponseEntity));
            QueryResponseBean queryResponseBean = queryResponseBeanResponseEntity.getData();
            if (queryResponseBean.getBizValue() != null) {
                StatueBean userState = JSON.parseObject(queryResponseBean.getBizValue(), StatueBean.class);
                LogUtil.info(TAG, "queryStLogin StatueBean: " + GsonUtil.toJson5(userState));
                if (TextUtils.isEmpty(userState.getReceiveRecommend())
                        || TextUtils.isEmpty(userState.getReceiveMarketing())) {
                    if (consumer != null) {
                        consumer.accept(false);
                    }
                    return;
                }
                LogUtil.info(TAG,
                        "queryStLogin ReceiveRecommend: " + userState.getReceiveRecommend()
                                + " ,ReceiveMarketing: " + userState.getReceiveMarketing());
                // 1为同意，其他值视为拒绝
                RecommendManager.setPersonalRecommend(context, "1".equals(userState.getReceiveRecommend()));
                RecommendManager.setMarketingService(context, "1".equals(userState.getReceiveMarketing()));
                if (consumer != null) {
                    consumer.accept(true);
                }
            }
        }
    }

    /**
     * Errors only log. The consumer from queryStLogin is not called.
     */
    public static void onQueryStLoginError(Throwable throwable) throws Throwable {
        LogUtil.error("queryStLogin error:", throwable);
    }

    /**
     * 查询状态值（非登录状态）
     *
     * @param context Context
     */
    public static void queryStatue(Context context) {
        // Returns before any request while a switch upload is pending.
        if (isUpdating) {
            LogUtil.info(TAG, "queryStatue return, beacause isUpdating.");
            return;
        }
        ReQueryRqBean reQueryRqBean = new ReQueryRqBean();
        reQueryRqBean.setBizId("contentShow");
        reQueryRqBean.setBizType("4");
        LogUtil.info(TAG, " queryStatue: " + JSON.toJSONString(reQueryRqBean));
        Flowable<ResponseEntity<ReQueryRsBean>> observable;
        observable = ConfigRepository.getInstance().queryDeviceConfig(reQueryRqBean);
        observable.subscribeOn(Schedulers.io())
                .subscribe(
                        reQueryRsBeanResponseEntity -> onQueryStatueSuccess(context, reQueryRsBeanResponseEntity),
                        ReRequestUtil::onQueryStatueError);
    }

    /**
     * Follows the same rules as onQueryStLoginSuccess but without a consumer. An empty field
     * leaves both local switches unchanged.
     */
    public static void onQueryStatueSuccess(Context context,
            ResponseEntity<ReQueryRsBean> reQueryRsBeanResponseEntity) throws Throwable {
        if (reQueryRsBeanResponseEntity != null) {
            LogUtil.info(TAG, ":  query statue success");
            ReQueryRsBean reQueryRsBean = reQueryRsBeanResponseEntity.getData();
            if (reQueryRsBean.getBizValue() != null) {
                StatueBean userState = JSON.parseObject(reQueryRsBean.getBizValue(), StatueBean.class);
                LogUtil.info(TAG, "queryStatue StatueBean: " + GsonUtil.toJson5(userState));
                if (TextUtils.isEmpty(userState.getReceiveRecommend())
                        || TextUtils.isEmpty(userState.getReceiveMarketing())) {
                    return;
                }
                LogUtil.debug(TAG,
                        "queryStatue ReceiveRecommend: " + userState.getReceiveRecommend() + " ,ReceiveMarketing: "
                                + userState.getReceiveMarketing());
                // 1为同意，其他值视为拒绝
                RecommendManager.setPersonalRecommend(context, "1".equals(userState.getReceiveRecommend()));
                RecommendManager.setMarketingService(context, "1".equals(userState.getReceiveMarketing()));
            }
        }
    }

    public static void onQueryStatueError(Throwable e) throws Throwable {
        LogUtil.error(TAG, e);
    }

    /**
     * 上送个性化服务，营销服务开关状态值
     *
     * @param isPersonalSvr 用户设置的个性化推荐控制开关状态，true, 开启；false,关闭
     * @param isProductSvr  用户设置的营销服务控制开关状态，true, 开启；false,关闭
     * @param adString      String
     */
    public static void upLoadStatue(boolean isPersonalSvr, boolean isProductSvr, String adString) {
        LogUtil.info(TAG, "upLoadStatue : personalSvr is " + isPersonalSvr + " ,marketingSvr is " + isProductSvr
                + " ,ad is " + adString);
        // Both switches are saved locally before the upload starts, so the local state changes
        // even if the upload later fails.
        isUpdating = true;
        RecommendManager.setMarketingService(HonorApplicationUtil.getContext(), isProductSvr);
        RecommendManager.setPersonalRecommend(HonorApplicationUtil.getContext(), isPersonalSvr);
        ReUploadRqBean reUploadRqBean = new ReUploadRqBean();
        reUploadRqBean.setBizType("4");
        reUploadRqBean.setBizId("contentShow");
        JSONObject bizValue = new JSONObject();
        try {
            // true maps to "1" and false maps to "2". For example, (true, false) gives
            // {"receiveRecommend":"1","receiveMarketing":"2"}. This request sets no content list.
            bizValue.put("receiveRecommend", isPersonalSvr ? "1" : "2");
            bizValue.put("receiveMarketing", isProductSvr ? "1" : "2");
        } catch (JSONException jsonException) {
            LogUtil.info(TAG, "UPLOAD ERROR");
        }

        reUploadRqBean.setBizValue(bizValue.toString());
        LogUtil.info(TAG, " upLoadStatue: " + JSON.toJSONString(reUploadRqBean));
        Flowable<ResponseEntity<Object>> observable;
        observable = ConfigRepository.getInstance().uploadDeviceConfig(reUploadRqBean);
        observable.subscribe(
                ReRequestUtil::onUploadStatueSuccess,
                ReRequestUtil::onUploadStatueError);
        // An empty or null adString ends the method after the switch upload, without raising
        // isPersonalAdUpdating.
        if (TextUtils.isEmpty(adString)) {
            return;
        }
        isPersonalAdUpdating = true;
        // The ad value is stored locally before its upload, just as the switches are above.
        RecommendManager.setPersonalAd(HonorApplicationUtil.getContext(), adString);
        ReUploadRqBean adUploadRqBean = new ReUploadRqBean();
        adUploadRqBean.setBizType("12");
        adUploadRqBean.setBizId("contentShow");
        JSONObject bizValue2 = new JSONObject();
        try {
            bizValue2.put("personalAd", adString);
        } catch (JSONException jsonException) {
            LogUtil.info(TAG, "personalAd UPLOAD ERROR");
        }
        adUploadRqBean.setBizValue(bizValue2.toString());
        List<String> contentList = new ArrayList<String>();
        contentList.add(bizValue2.toString());
        adUploadRqBean.setContent(contentList);
        LogUtil.info(TAG, "personalAd upLoadStatue:" + GsonUtil.toJson5(adUploadRqBean));
        Flowable<ResponseEntity<Object>> observableAdUpload;
        observableAdUpload = ConfigRepository.getInstance().uploadDeviceConfig(adUploadRqBean);
        observableAdUpload.subscribe(
                ReRequestUtil::onPersonalAdUploadSuccess,
                ReRequestUtil::onPersonalAdUploadError);
    }

    /**
     * 上送个性化服务、营销服务使能值（登录状态）
     */
    public static void upLoadStatueInit() {
        // The stored content-push acceptance becomes the personal switch and the product-push
        // acceptance becomes the marketing switch. Note the argument order in the call below.
        boolean isProduct = PrefManager.getBooleanPrefDefault(HonorApplicationUtil.getContext(),
                PrefType.PREF_MSG_PUSH_PRODUCT_ACCEPTED);
        boolean isContent = PrefManager.getBooleanPrefDefault(HonorApplicationUtil.getContext(),
                PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED);

        // needSave false means the local switch settings are not rewritten. On success, the
        // PREF_PERSONAL_SVR_MARKETING_UPLOADED flag is set.
        upLoadStatueNew(isContent, isProduct, false);
        LogUtil.info(TAG, "upLoadStatueInit : personalSvr is " + isContent + " ,marketingSvr is " + isProduct);
    }

    /**
     * 上送个性化服务，营销服务开关状态值（登录状态）
     *
     * @param isPersonalSvr  boolean 用户设置的个性化服务控制开关状态，true, 开启；false,关闭
     * @param isMarketingSvr boolean 用户设置的营销服务控制开关状态，true, 开启；false,关闭
     */
    public static void upLoadStatueAndSave(boolean isPersonalSvr, boolean isMarketingSvr) {
        // needSave true saves the values locally before the upload and leaves the
        // uploaded-preference flag alone.
        upLoadStatueNew(isPersonalSvr, isMarketingSvr, true);
    }

    /**
     * Uploads the switch pair through sendUpload. content is the fixed single entry
     * "personalizedSwitch", and bizValue carries the values with the same "1"/"2" encoding as
     * upLoadStatue.
     */
    public static void upLoadStatueNew(boolean isPersonalSvr, boolean isMarketingSvr, boolean needSave) {
        LogUtil.info(TAG,
                "upLoadStatueNew : personalSvr is " + isPersonalSvr + " , marketingSvr is " + isMarketingSvr
                        + " ,needSave is "
                        + needSave);
        isUpdating = true;
        if (needSave) {
            RecommendManager.setMarketingService(HonorApplicationUtil.getContext(), isMarketingSvr);
            RecommendManager.setPersonalRecommend(HonorApplicationUtil.getContext(), isPersonalSvr);
        }
        UploadRequestBean uploadRequestBean = new UploadRequestBean();
        List<String> contentList = new ArrayList<>();
        contentList.add("personalizedSwitch");
        uploadRequestBean.setBizType("4");
        uploadRequestBean.setContent(contentList);
        uploadRequestBean.setBizId("contentShow");
        JSONObject bizValue = new JSONObject();
        try {
            bizValue.put("receiveRecommend", isPersonalSvr ? "1" : "2");
            bizValue.put("receiveMarketing", isMarketingSvr ? "1" : "2");
        } catch (JSONException jsonException) {
            LogUtil.info(TAG, "UPLOAD ERROR");
        }
        uploadRequestBean.setBizValue(bizValue.toString());
        LogUtil.info(TAG, "upLoadStatueNew, " + JSON.toJSONString(uploadRequestBean));
        Flowable<ResponseEntity<QueryResponseBean>> observableUpload;
        observableUpload = ConfigRepository.getInstance().sendUpload(uploadRequestBean);
        // The lambda captures needSave so the success callback knows whether to record the
        // uploaded flag.
        observableUpload.subscribe(
                ResponseEntity -> onUploadStatueNewSuccess(needSave, ResponseEntity),
                ReRequestUtil::onUploadStatueNewError);
    }
}
