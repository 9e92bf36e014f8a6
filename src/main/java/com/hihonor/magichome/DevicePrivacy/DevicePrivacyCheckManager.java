package com.hihonor.magichome.DevicePrivacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.DevicePrivacy.bean.SignInfo;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.DevicePrivacy.callback.DeviceAgreementCallback;
import com.hihonor.magichome.DevicePrivacy.callback.SingleTaskDealCompletedCallback;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Reached through getInstance; there is no explicit constructor, so the default public one also
 * exists.
 */
public class DevicePrivacyCheckManager {
    private static final String TAG = "DevicePrivacyCheckManager";

    /**
     * Holder-class idiom: the JVM initializes SingleTonHolder, and so creates INSTANCE, only on
     * first use of the holder, and class initialization runs once even when several threads call
     * at the same time.
     */
    public static final class SingleTonHolder {
        public static final DevicePrivacyCheckManager INSTANCE = new DevicePrivacyCheckManager();

        public static DevicePrivacyCheckManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Both getInstance methods return the same holder-created object.
     */
    public static DevicePrivacyCheckManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    // 主任务：查询授权协议
    public void queryPrdInfoAndName(final Context mContext, final String prodId, final boolean isSmartInfrared, Consumer<ResponseEntity<ProductSimpleEntity>> prodInfoConsumer, Consumer<Throwable> throwableConsumer) {
        // Loads the product entry for prodId, preferring the local cache and falling back to the
        // cloud, sets a display name on it, and hands the result to prodInfoConsumer. Any error
        // raised in the chain goes to throwableConsumer. An empty prodId only logs and returns
        // before any thread hop, so neither consumer is ever called. Called on the main thread, it
        // re-enters itself on a pool thread through runQueryPrdInfoAndName.
        LogUtil.logInfoFormatted(TAG,true, "queryPrdInfoAndName start");
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logError(TAG, "queryPrdInfoAndName prdId is empty");
            return;
        }

        // The re-posted call runs the same checks again; on the pool thread isMainThread is false,
        // so execution falls through to building the chain below.
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "queryPrdInfoAndName is main thread");
            ThreadPoolManager.getInstance().execute(() -> runQueryPrdInfoAndName(mContext, prodId, isSmartInfrared, prodInfoConsumer, throwableConsumer));
            return;
        }

        // 0.参数都切合法后走主任务流程
        LogUtil.logInfoFormatted(TAG, true,"queryPrdInfoAndName, prdId is {}", prodId);

        // 1.先查询本地授权协议；2.本地授权协议不存在时查询云端
        Flowable<ResponseEntity<ProductSimpleEntity>> flowable = Flowable.<ResponseEntity<ProductSimpleEntity>>create(
                        emitter -> emitLocalProductInfo(prodId, emitter), BackpressureStrategy.LATEST)
                .flatMap(responseEntity -> fetchProductInfoIfMissing(prodId, responseEntity))
                .map(this::deepCopyResponse)
                .doOnNext(responseEntity -> requestProductName(isSmartInfrared, prodId, responseEntity));

        if (flowable == null) {
            LogUtil.logError(TAG, "queryPrdInfoAndName, flowable is null");
            return;
        }
        LogUtil.logInfo(TAG, "queryPrdInfoAndName, subscribe");
        // Nothing runs until this subscribe. subscribeOn(io) runs the local lookup and the cloud
        // request on the IO scheduler, and observeOn(mainThread) makes both consumers run on the
        // Android main thread, so they can touch UI but should not block.
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prodInfoConsumer, throwableConsumer);
    }

    // 查询手表隐私
    public void querySignWatchAgree(Context mContext, String deviceKey, String prdId) {
        // Watch flow: asks the sign service whether the device has agreed to one fixed agreement
        // number. Through queryIotDeviceSignForWatch, it re-signs the product's agreements when
        // that agreement is not agreed. An empty deviceKey stops here with only a log, and prdId
        // is not checked. Nothing is reported back to the caller, because every outcome of this
        // flow is only logged.
        LogUtil.logInfo(TAG,  "querySignWatchAgree start");
        if (TextUtils.isEmpty(deviceKey)) {
            LogUtil.logError(TAG, "querySignWatchAgree deviceId is empty");
            return;
        }

        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "querySignWatchAgree is main thread");
            ThreadPoolManager.getInstance().execute(() -> runQuerySignWatchAgree(mContext, deviceKey, prdId));
            return;
        }

        // The list holds a single AgreementListInfo with only its agreement number set; no version
        // or language is filled in before it is sent.
        List<AgreementListInfo> agreementListInfo = new ArrayList<>();
        AgreementListInfo agreement = new AgreementListInfo();
        // 查询手表隐私模拟的agree值
        agreement.setAgrNo("1278");
        agreementListInfo.add(agreement);

        // Success continues in queryIotDeviceSignForWatch on whatever thread the proxy calls back
        // on; failure is only logged by onQueryIotDeviceSignError.
        AppProxyUtil.getProxy().queryIotDeviceSign(agreementListInfo, deviceKey, CountryUtil.getRegionCode(),
                entity -> queryIotDeviceSignForWatch(mContext, prdId, deviceKey, entity), throwable -> onQueryIotDeviceSignError(throwable));
    }

    /**
     * Removes the device's signatures for every agreement listed in the product's agreement info.
     * queryPrdInfo fetches the product, onRevokeAuthQueryPrdInfoSuccess extracts the agreement
     * numbers, and delIotDeviceSign deletes them. Each branch shown, including the three argument
     * checks below, ends in invokeCompletionCallback with 0 for success or -1 for failure. The
     * thread hop comes before the checks, so a main-thread call with bad arguments is reported
     * from the pool thread.
     */
    public void revokeAuthorization(final Context context, final String prodId, final String deviceKey, final DealCompletedCallback completedCallback) {
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "revokeAuthorization is main thread");
            ThreadPoolManager.getInstance().execute(() -> runRevokeAuthorization(context, prodId, deviceKey, completedCallback));
            return;
        }

        LogUtil.logInfo(TAG,  "revokeAuthorization start");
        // The context must be present because onRevokeAuthQueryPrdInfoSuccess later uses it to
        // pick the agreement language for the delete request.
        if (context == null) {
            LogUtil.logInfo(TAG, "revokeAuthorization context is null");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorization context is null");
            return;
        }

        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logInfo(TAG, "revokeAuthorization prdId is empty");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorization prdId is empty");
            return;
        }

        if (TextUtils.isEmpty(deviceKey)) {
            LogUtil.logInfo(TAG, "revokeAuthorization deviceId is empty");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorization deviceId is empty");
            return;
        }

        AppProxyUtil.getProxy().queryPrdInfo(prodId, entity -> onRevokeAuthQueryPrdInfoSuccess(completedCallback, context, deviceKey, entity),
                throwable -> onRevokeAuthQueryPrdInfoError(completedCallback, throwable));
    }

    /**
     * Fetches product info for prdId and passes its raw agreementInfo string to
     * deviceAgreementCallback.onSuccess, or a string error code and a message to onFailed;
     * onQueryDeviceAgreementResult holds the order of checks. prdId is not validated here, so an
     * empty value reaches queryPrdInfo as is.
     */
    public void queryDeviceAgreement(final String prdId, final DeviceAgreementCallback
            deviceAgreementCallback) {
        LogUtil.logInfo(TAG,  "queryDeviceAgreementInfo start");

        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "queryDeviceAgreementInfo is main thread");
            ThreadPoolManager.getInstance().execute(() -> runQueryDeviceAgreement(prdId, deviceAgreementCallback));
            return;
        }
        AppProxyUtil.getProxy().queryPrdInfo(prdId, entity -> onQueryDeviceAgreementResult(deviceAgreementCallback, entity),
                throwable -> onQueryDeviceAgreementError(deviceAgreementCallback, throwable));
    }

    /**
     * Records the device's consent for authCodes in the current region, forwarding isThirdPlugin
     * to saveDeviceSign unchanged. onSaveIotDeviceSignSuccess and onSaveIotDeviceSignError reduce
     * the outcome to 0 or -1, always with a null message. No argument is checked, and context is
     * only carried through the thread hop.
     */
    public void saveIotDeviceSign(final Context context, final String deviceKey,
                                  final List<String> authCodes, final boolean isThirdPlugin, final DealCompletedCallback completedCallback) {
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "saveIotDeviceSign is main thread");
            ThreadPoolManager.getInstance().execute(() -> runSaveIotDeviceSign(context, deviceKey, authCodes, isThirdPlugin, completedCallback));
            return;
        }

        LogUtil.logInfo(TAG, "saveIotDeviceSign start");
        AppProxyUtil.getProxy().saveDeviceSign(deviceKey, CountryUtil.getRegionCode(), isThirdPlugin, authCodes,
                amsEntity -> onSaveIotDeviceSignSuccess(completedCallback, amsEntity),
                throwable -> onSaveIotDeviceSignError(completedCallback, throwable));
    }

    /**
     * Signs oldDeviceSignCodes for oldDeviceKey, always with the third-plugin flag set to true. On
     * success, onSaveSignAndRevokeAuthSuccess and revokeDeviceSign revoke the same codes for the
     * key passed as oldProdId. Every failure here reports -1 with a null message, so the callback
     * alone cannot tell the failure reasons apart.
     */
    public void saveSignAndRevokeAuthorization(final Context context, final String oldDeviceKey,
                                               final String oldProdId, final ArrayList<String> oldDeviceSignCodes,
                                               DealCompletedCallback completedCallback) {
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization is main thread");
            ThreadPoolManager.getInstance().execute(() -> runSaveSignAndRevokeAuthorization(context, oldDeviceKey, oldProdId, oldDeviceSignCodes, completedCallback));
            return;
        }

        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization start");
        // Both checks run only after the thread hop, so when the method is called on the main
        // thread these failures are reported from a pool thread.
        if (TextUtils.isEmpty(oldDeviceKey)) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization deviceId is empty");
            invokeCompletionCallback(completedCallback, -1, null);
            return;
        }

        if (ArrayUtils.isEmptyCollection(oldDeviceSignCodes)) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization typesList is empty");
            invokeCompletionCallback(completedCallback, -1, null);
            return;
        }

        AppProxyUtil.getProxy().saveDeviceSign(oldDeviceKey, CountryUtil.getRegionCode(), true, oldDeviceSignCodes,
                response -> onSaveSignAndRevokeAuthSuccess(completedCallback, context, oldProdId, oldDeviceSignCodes, response),
                throwable -> onSaveSignAndRevokeAuthError(completedCallback, throwable));
    }

    /**
     * Single reporting point for DealCompletedCallback results: code 0 calls onCompleted and drops
     * errorMsg, and any other code calls onError with the code and the message. A null callback is
     * logged and skipped, which is what lets the watch flow pass null.
     * SingleTaskDealCompletedCallback objects are also passed here, so that type has to be a
     * DealCompletedCallback.
     */
    public void invokeCompletionCallback(DealCompletedCallback completedCallback, int errorCode, String errorMsg) {
        LogUtil.logInfo(TAG, "doCompleteCallBack errorCode = " + errorCode + ", msg = " + errorMsg);
        if (completedCallback == null) {
            LogUtil.logError(TAG, "doFailedCallBack completedCallback is null");
            return;
        }
        if (errorCode == 0) {
            completedCallback.onCompleted();
        } else {
            completedCallback.onError(errorCode, errorMsg);
        }
    }

    /**
     * Entry point of the sign-check flow. It asks which entries of agreementListInfo the device
     * has signed; onQueryIotDeviceSignSuccess then validates the response and handlePrivacyInfo
     * chooses the dialog. Most parameters are not read here but are carried unchanged to the
     * callback and dialog steps. countryCode is only forwarded, because the query itself uses
     * CountryUtil.getRegionCode().
     */
    public void queryDeviceSign(final Context context, final String prodId, final String deviceKey,
                                final int requestType, final SingleTaskDealCompletedCallback completedCallback,
                                final String thirdId, final List<AgreementListInfo> agreementListInfo,
                                final ArrayList<String> typesList, final String agreementLanguage,
                                final String countryCode, final String deviceVersion,
                                final boolean isThirdPlugin, final String actionRequest) {
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "queryDeviceSign is main thread");
            ThreadPoolManager.getInstance().execute(() -> runQueryDeviceSign(context, prodId, deviceKey, requestType, completedCallback, thirdId, agreementListInfo, typesList, agreementLanguage, countryCode, deviceVersion, isThirdPlugin, actionRequest));
            return;
        }

        LogUtil.logInfo(TAG,  "queryDeviceSign prdId = " + prodId + " && deviceId = " + SecurityUtil.anonymize(deviceKey) + " && dialogStyle = " + requestType);
        AppProxyUtil.getProxy().queryIotDeviceSign(agreementListInfo, deviceKey, CountryUtil.getRegionCode(),
                entity -> onQueryIotDeviceSignSuccess(completedCallback, context, prodId, deviceKey, requestType, thirdId, agreementListInfo, typesList, agreementLanguage, countryCode, deviceVersion, isThirdPlugin, actionRequest, entity),
                throwable -> onQueryIotDeviceLicenseError(completedCallback, throwable));
    }

    /**
     * Decides what to show from the sign records in signInfo. If there are records and any of them
     * is not agreed, requestType 1 asks for a license dialog, requestType 2 only logs, and other
     * values do nothing. If all records are agreed, it starts a change query for the first record
     * that is behind its newest version, or reports -1 when there is none. Without records, an
     * empty thirdId reports -1, and otherwise the license-dialog step runs with an empty list.
     */
    public final void handlePrivacyInfo(Context context, String prdId, String deviceKey, int requestType, SingleTaskDealCompletedCallback completedCallback, String thirdId, List<AgreementListInfo> agreementListInfo, ArrayList<String> typesList, String agreementLanguage, String countryCode, String deviceVersion, List<SignInfo> signInfo, boolean isThirdPlugin, String actionRequest) {
        LogUtil.logInfo(TAG,  "handlePrivacyInfo prdId = " + prdId + " && deviceId = " + SecurityUtil.anonymize(deviceKey) + " && dialogStyle = " + requestType + " && nativePlugin = " + isThirdPlugin);
        // Example: a single record {agrType 1, agree true, version 2, newestVersion 3} takes the
        // all-agreed branch, and queryChangeSign sends a change query because 2 < 3. With version
        // 3 instead, no record qualifies and the callback gets -1.
        if (!ArrayUtils.isEmptyCollection(signInfo)) {
            LogUtil.logInfo(TAG,  "signInfos is not null");
            // 1-1. 授权协议存在，但是可能有新协议未阅读，isAgree：false
            boolean isAgree = checkAllAgreed(agreementListInfo, signInfo,false);
            LogUtil.logInfo(TAG,  "isAgree = " + isAgree);
            if (!isAgree) {
                // 2-1. 未同意所有协议的时候，根据requestType进入普通协议弹窗or协议更新弹窗
                if (requestType == 1) {
                    // 2-1-1 普通协议弹窗
                    LogUtil.logInfo(TAG,  "queryIotDeviceSign license normal");
                    // The native path hands the records to the caller to show its own dialog. The
                    // third-plugin path reports code 0 through onTaskCompleted and opens the
                    // /Privacy/transDialog route. No onCompleted or onError follows in either
                    // path.
                    if (!isThirdPlugin) {
                        // 2-1-1-1 普通授权弹窗
                        LogUtil.logInfo(TAG,  "queryIotDeviceSign showLicenseDialog");
                        if (completedCallback != null) {
                            completedCallback.onSignInfoLoaded(signInfo);
                        }
                    } else {
                        // 2-1-1-2  三方插件授权弹窗
                        LogUtil.logInfo(TAG,  "queryIotDeviceSign dealThirdPlugin");
                        if (completedCallback != null) {
                            completedCallback.onTaskCompleted(0, prdId, deviceKey, completedCallback, thirdId, typesList, agreementLanguage, countryCode, deviceVersion, signInfo, null, null);
                        }
                        // The bundle passes the device key as deviceId and actionRequest as
                        // pluginId. navigation() is called without an Activity context, and
                        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                        // non-Activity context.
                        Bundle bundleData = new Bundle();
                        bundleData.putString("deviceId", deviceKey);
                        bundleData.putString("pluginId", actionRequest);
                        ARouter.getInstance().build("/Privacy/transDialog")
                                .with(bundleData)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                    }
                } else if (requestType == 2) {
                    // 2-1-2 协议更新
                    LogUtil.logInfo(TAG,  "queryIotDeviceSign license update");
                }
            } else {
                // 1-2. 授权协议存在且所有协议都已经阅读过，则进行隐私协议是否变更的查询,queryIotDeviceLicense变更弹窗
                for (SignInfo signInfoType : signInfo) {
                    // Null records are skipped. queryChangeSign returns true once it has sent a
                    // change query, whose result then reaches the callback through
                    // onQueryChangeSignSuccess or onQueryChangeSignError. That is why the loop
                    // returns at the first record that started a query.
                    if (signInfoType == null) {
                        continue;
                    }
                    boolean querySign = queryChangeSign(context, deviceKey, completedCallback, thirdId, agreementListInfo, agreementLanguage, countryCode, signInfo, signInfoType, isThirdPlugin, actionRequest);
                    if (querySign) {
                        LogUtil.logInfo(TAG,  "queryIotDeviceLicense queryIotDeviceSign querSign is true");
                        return;
                    }
                }
                // Reached when no record started a change query; this outcome goes to onError with
                // -1 rather than to onCompleted.
                LogUtil.logInfo(TAG,  "queryIotDeviceLicense queryIotDeviceSign querSign is false");
                invokeCompletionCallback(completedCallback, -1, "fakeFail queryIotDeviceLicense queryIotDeviceSign no change agree");
            }
        } else {
            LogUtil.logInfo(TAG,  "signInfos is null");
            // 3. 授权协议不存在，查询本地是否有授权版本库
            if (TextUtils.isEmpty(thirdId)) {
                // An empty thirdId is the only case that ends this branch with -1; a non-empty
                // thirdId leads to the license-dialog step even though no records exist.
                LogUtil.logInfo(TAG, "queryIotDeviceLicense queryIotDeviceSign getPro agreementInfo is null");
                invokeCompletionCallback(completedCallback, -1, "queryIotDeviceLicense queryIotDeviceSign getPro agreementInfo is null");
            } else {
                LogUtil.logInfo(TAG,  "queryIotDeviceLicense queryIotDeviceSign getPro agreementInfo is not null");

                // A null list is replaced with an empty one, so onSignInfoLoaded and
                // onTaskCompleted below receive a non-null list.
                if (signInfo == null) {
                    signInfo = new ArrayList<>();
                }
                if (!isThirdPlugin) {
                    // 4-#-1 普通授权弹窗
                    LogUtil.logInfo(TAG,  "queryIotDeviceSign showLicenseDialog");
                    if (completedCallback != null) {
                        completedCallback.onSignInfoLoaded(signInfo);
                    }
                } else {
                    // 4-#-2 三方插件授权弹窗
                    LogUtil.logInfo(TAG,  "queryIotDeviceSign dealThirdPlugin");
                    if (completedCallback != null) {
                        completedCallback.onTaskCompleted(0, prdId, deviceKey, completedCallback, thirdId, typesList, agreementLanguage, countryCode, deviceVersion, signInfo, null, null);
                    }
                    Bundle bundleData = new Bundle();
                    bundleData.putString("deviceId", deviceKey);
                    bundleData.putString("pluginId", actionRequest);
                    ARouter.getInstance().build("/Privacy/transDialog")
                            .with(bundleData)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
            }
        }
    }

    /**
     * Walks signInfo in order. For each non-null record, it copies newestVersion into every
     * agreementListInfo entry whose agrNo, parsed as an int, equals the record's agrType, then
     * takes that record's agree flag and stops at the first false. Example: records {type 1,
     * newest 5, agree true}, {type 2, newest 3, agree false}, {type 3} with agreements "1", "2",
     * "3" set versions 5 and 3, leave "3" untouched and return false. The isAgree argument comes
     * back only when every record is null. A non-numeric agrNo makes parseInt throw
     * NumberFormatException.
     */
    public final boolean checkAllAgreed(List<AgreementListInfo> agreementListInfo, List<SignInfo> signInfo, boolean isAgree) {
        LogUtil.logInfo(TAG,  "isAgree start");
        for (SignInfo signInfoType:signInfo) {
            if (signInfoType == null) {
                continue;
            }
            long lastestVersion = signInfoType.getNewestVersion();
            if (!ArrayUtils.isEmptyCollection(agreementListInfo)) {
                for (AgreementListInfo agreementListInfoType : agreementListInfo) {
                    int newestType = Integer.parseInt(agreementListInfoType.getAgrNo());
                    if (newestType == signInfoType.getAgrType()) {
                        agreementListInfoType.setVersion(lastestVersion);
                    }
                }
            }
            isAgree = signInfoType.isAgree();
            if (!isAgree) {
                break;
            }
        }
        LogUtil.logInfo(TAG,  "isAgree isAgree = " + isAgree);
        return isAgree;
    }

    // queryChangeSign授权变更查询
    public final boolean queryChangeSign(final Context context, final String deviceKey, final SingleTaskDealCompletedCallback completedCallback, final String thirdId, final List<AgreementListInfo> agreementListInfo, final String agreementLanguage, final String countryCode, final List<SignInfo> signInfo, final SignInfo signInfoType, final boolean isThirdPlugin, final String actionRequest) {
        // Handles one record: if its version is behind its newest version, it sends a change query
        // with agreementListInfo (versions already filled in by checkAllAgreed) and the current
        // region. The result continues in onQueryChangeSignSuccess, which receives the whole
        // signInfo list rather than just this record. On the main thread it re-posts itself and
        // returns false.
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "queryChangeSign is main thread");
            ThreadPoolManager.getInstance().execute(() -> runQueryChangeSign(context, deviceKey, completedCallback, thirdId, agreementListInfo, agreementLanguage, countryCode, signInfo, signInfoType, isThirdPlugin, actionRequest));
            return false;
        }

        LogUtil.logInfo(TAG,  "queryChangeSign start");
        if (signInfoType.getVersion() < signInfoType.getNewestVersion()) {
            LogUtil.logInfo(TAG,  "queryChangeSign version < newestVersion");
            AppProxyUtil.getProxy().queryChangeSign(agreementListInfo, CountryUtil.getRegionCode(),
                    entity -> onQueryChangeSignSuccess(completedCallback, context, deviceKey, thirdId, agreementLanguage, countryCode, signInfo, isThirdPlugin, actionRequest, entity),
                    throwable -> onQueryChangeSignError(completedCallback, throwable));
            // Returning true tells handlePrivacyInfo that the outcome will arrive later through a
            // callback; a record already at its newest version returns false with no request sent.
            return true;
        }
        return false;
    }

    /**
     * Turns a successful change-query response into a change dialog. Once it finds an outdated
     * record, it collects, for every outdated record, the first notice with the same agrType and
     * that type as text, shows the dialog and returns true. Example: records type 1 (v1, newest
     * 2), type 2 (v3, newest 3) and type 7 (v0, newest 1), with notices for types 1 and 7, give
     * types ["1", "7"] and those two notices. An outdated record without a matching notice is left
     * out, yet true is still returned.
     */
    public final boolean dispatchSignInfos(final Context context, String deviceKey, SingleTaskDealCompletedCallback completedCallback, String thirdId, String agreementLanguage, String countryCode, List<SignInfo> signInfoList, AmsResponseEntity amsResponseEntity, boolean isThirdPlugin, String actionRequest) {
        LogUtil.logInfo(TAG,  "forSignInfos start");
        for (SignInfo signInfoType : signInfoList) {
            if (signInfoType == null) {
                continue;
            }
            // Only the first outdated record triggers this block, which returns from inside it, so
            // the outer loop never reaches a second one. getNoticeInfoList must be non-null here,
            // or the inner loop throws.
            if (signInfoType.getVersion() < signInfoType.getNewestVersion()) {
                List<NoticeInfo> noticeInfos = new ArrayList<>();
                ArrayList<String> types = new ArrayList<>();
                List<NoticeInfo> noticeInfoList = amsResponseEntity.getNoticeInfoList();
                for (SignInfo signInfoType1:signInfoList) {
                    if (signInfoType1 == null) {
                        continue;
                    }
                    if (signInfoType1.getVersion() < signInfoType1.getNewestVersion()) {
                        for (NoticeInfo noticeInfo : noticeInfoList) {
                            if (noticeInfo != null && signInfoType1.getAgrType() == noticeInfo.getAgrType()) {
                                noticeInfos.add(noticeInfo);
                                // Concatenation with the empty string turns the int agrType into
                                // its decimal text, so 7 becomes "7".
                                types.add("" + signInfoType1.getAgrType());
                                break;
                            }
                        }
                    }
                }
                // Native callers receive the types and notices through onNoticeDealt. Third-plugin
                // callers get onTaskCompleted with code 1, the types and notices in the last two
                // arguments and null in the prdId, typesList, deviceVersion and signInfo slots,
                // and the same /Privacy/transDialog route opens.
                if (!isThirdPlugin) {
                    LogUtil.logInfo(TAG,  "forSignInfos showChangeLicenseDialog");
                    if (completedCallback != null) {
                        completedCallback.onNoticeDealt(types, deviceKey, noticeInfos, agreementLanguage, countryCode, thirdId);
                    }
                } else {
                    LogUtil.logInfo(TAG,  "forSignInfos dealThirdPlugin");
                    if (completedCallback != null) {
                        completedCallback.onTaskCompleted(1, null, deviceKey, completedCallback, thirdId, null, agreementLanguage, countryCode, null, null, types, noticeInfos);
                    }
                    Bundle bundleData = new Bundle();
                    bundleData.putString("deviceId", deviceKey);
                    bundleData.putString("pluginId", actionRequest);
                    ARouter.getInstance().build("/Privacy/transDialog")
                            .with(bundleData)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * First step of the product-info chain; it emits one item. If there is no local product, or
     * its agreementInfo is empty, it emits an empty ResponseEntity with no data, which
     * fetchProductInfoIfMissing treats as a cue to query the cloud. Otherwise the cached entity is
     * wrapped with error code "0", so later checks read it as a success.
     */
    public static void emitLocalProductInfo(String prodId,
                                            FlowableEmitter<ResponseEntity<ProductSimpleEntity>> emitter) throws Throwable {
        ProductSimpleEntity productFromLocal = ProductManager.getInstance().getProductLocal(prodId);
        boolean isProductNeedUpdate = (productFromLocal == null) || TextUtils.isEmpty(productFromLocal.getAgreementInfo());
        if (isProductNeedUpdate) {
            LogUtil.logInfoFormatted(TAG, true,"queryPrdInfoAndName, productFromLocal is null : {}", String.valueOf(productFromLocal == null));
            emitter.onNext(new ResponseEntity<>());
            return;
        }
        LogUtil.logInfoFormatted(TAG, true, "queryPrdInfoAndName, cache has agreement info");
        ResponseEntity<ProductSimpleEntity> simpleEntity = new ResponseEntity<>();
        simpleEntity.setData(productFromLocal);
        simpleEntity.setErrorCode("0");
        emitter.onNext(simpleEntity);
    }

    /**
     * Converts the cloud's ResponseEntity<ProdInfo> into the ResponseEntity<ProductSimpleEntity>
     * that the chain carries, copying code, messages and error fields. Data is set only when
     * isSuccess() holds and data is present. In that case the ProdInfo first goes through
     * parseVersionCodeMin, then ProductManager.updateProdInfo, and the entity it returns becomes
     * the data. In every other case the data stays null, so requestProductName skips the entity
     * and the consumer sees only the error fields; a null response becomes an empty entity.
     */
    public static Publisher<ResponseEntity<ProductSimpleEntity>> handleCloudProductInfo(ResponseEntity<ProdInfo> prodInfoEntity) throws Throwable {
        if (prodInfoEntity == null) {
            LogUtil.logInfoFormatted(TAG, true,"queryPrdInfoAndName, query agreement info from cloud fail, prodInfoEntity is null");
            return Flowable.just(new ResponseEntity<ProductSimpleEntity>());
        }

        LogUtil.logInfoFormatted(TAG, true,"queryPrdInfoAndName, query agreement info from cloud success, errCode is {}", String.valueOf(prodInfoEntity.getErrorCode()));
        ResponseEntity<ProductSimpleEntity> simpleEntity = new ResponseEntity<>();
        simpleEntity.setCode(prodInfoEntity.getCode());
        simpleEntity.setCnMessage(prodInfoEntity.getCnMessage());
        simpleEntity.setMessage(prodInfoEntity.getMessage());
        simpleEntity.setErrorCode(prodInfoEntity.getErrorCode());
        simpleEntity.setErrorDesc(prodInfoEntity.getErrorDesc());
        if (prodInfoEntity.isSuccess() && prodInfoEntity.getData() != null) {
            LogUtil.logInfoFormatted(TAG, true, "queryPrdInfoAndName, update local cache");
            ProdInfo prodInfoData = prodInfoEntity.getData();
            // 高低版本解析
            prodInfoData.parseVersionCodeMin();
            ProductSimpleEntity simpleEntityData = ProductManager.getInstance().updateProdInfo(prodInfoData);
            simpleEntity.setData(simpleEntityData);
        }
        return Flowable.just(simpleEntity);
    }

    /**
     * Second step of the chain. An entity whose data has a non-empty agreementInfo passes through
     * unchanged. Anything else, including the empty entity from emitLocalProductInfo, triggers
     * queryPrdInfoFlowable for prodId, and handleCloudProductInfo converts each cloud response.
     */
    public static Publisher<ResponseEntity<ProductSimpleEntity>> fetchProductInfoIfMissing(String prodId,
                                                                                         ResponseEntity<ProductSimpleEntity> responseEntity) throws Throwable {
        boolean hasAgreementInfo = responseEntity != null && responseEntity.getData() != null
                && !TextUtils.isEmpty(responseEntity.getData().getAgreementInfo());
        if (hasAgreementInfo) {
            LogUtil.logInfoFormatted(TAG, true, "queryPrdInfoAndName, cache has agreement info");
            return Flowable.just(responseEntity);
        }

        LogUtil.logInfoFormatted(TAG, true, "queryPrdInfoAndName, query agreement info from cloud");
        return AppProxyUtil.getProxy().queryPrdInfoFlowable(prodId)
                .flatMap(prodInfoEntity -> {
                    return handleCloudProductInfo(prodInfoEntity);
                });
    }

    /**
     * Serializes the response with GsonUtil.toJson5 and parses the text back using a type token
     * for ResponseEntity<ProductSimpleEntity>. The anonymous MyTypeToken subclass keeps the
     * generic data type at runtime, so the data is rebuilt as ProductSimpleEntity.
     * requestProductName then edits this rebuilt value rather than the one emitted earlier.
     */
    public final ResponseEntity<ProductSimpleEntity> deepCopyResponse(
            ResponseEntity<ProductSimpleEntity> responseEntity) throws Throwable {
        LogUtil.logInfoFormatted(TAG, true,"queryPrdInfoAndName, do deep copy");
        return (ResponseEntity<ProductSimpleEntity>) GsonUtil.fromJsonType(GsonUtil.toJson5(responseEntity),
                new GsonUtil.MyTypeToken<ResponseEntity<ProductSimpleEntity>>() {
                }.getType());
    }

    /**
     * Last step of the chain, run for its side effect. It asks the display-text API for the name
     * under key commonPrdName when isSmartInfrared is true, and under prdName otherwise. The
     * callback overwrites prdName only with a non-empty value, so an empty result keeps the name
     * from the product record, and the callback's errorCode is ignored. Entities without data are
     * skipped with a warning.
     */
    public static void requestProductName(boolean isSmartInfrared, String prodId,
                                          ResponseEntity<ProductSimpleEntity> responseEntity) throws Throwable {
        LogUtil.logInfoFormatted(TAG, true,"queryPrdInfoAndName, doOnNext");
        if (responseEntity == null || responseEntity.getData() == null) {
            LogUtil.logWarn(TAG, "queryPrdInfoAndName, entity or entity.getData() is null");
            return;
        }
        ConfigInfoCallback<String> stringConfigInfoCallback = (errorCode, value) -> {
            LogUtil.logInfoFormatted(TAG, true,"queryPrdInfoAndName, prodName is {}", SecurityUtil.anonymize(value));
            if (!TextUtils.isEmpty(value)) {
                responseEntity.getData().setPrdName(value);
            }
        };
        LogUtil.logInfo(TAG, "queryPrdInfoAndName showCommonPrdName = " + isSmartInfrared);
        if (isSmartInfrared) {
            // 查询通用设备名称
            ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prodId, "commonPrdName", stringConfigInfoCallback);
        } else {
            ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prodId, "prdName", stringConfigInfoCallback);
        }
    }

    /**
     * Checks in this order: callback present, response present, error code exactly "0", data
     * present, agreementInfo non-empty; the first failure calls onFailed and stops. Local failures
     * use code "-1", while a server error passes the server's own code with its cnMessage.
     * Example: errorCode "0" with a non-empty agreementInfo calls onSuccess with that string as
     * is, without parsing it.
     */
    public static void onQueryDeviceAgreementResult(DeviceAgreementCallback deviceAgreementCallback, ResponseEntity<ProdInfo> prodInfoEntity) throws Throwable {
        if (deviceAgreementCallback == null) {
            LogUtil.logWarn(TAG, "queryDeviceAgreementInfo callback is null");
            return;
        }

        if (prodInfoEntity == null) {
            LogUtil.logError(TAG, "queryDeviceAgreementInfo queryPrdInfo entity is null");
            deviceAgreementCallback.onFailed("-1", "queryPrdInfo entity is null");
            return;
        }

        LogUtil.logInfo(TAG, "queryDeviceAgreementInfo queryPrdInfo errorCode = " + prodInfoEntity.getErrorCode());
        if (!"0".equals(prodInfoEntity.getErrorCode())) {
            deviceAgreementCallback.onFailed(prodInfoEntity.getErrorCode(), "queryPrdInfo error = " + prodInfoEntity.getCnMessage());
            return;
        }

        if (prodInfoEntity.getData() == null) {
            LogUtil.logError(TAG, "queryDeviceAgreementInfo queryPrdInfo entity.getData is null");
            deviceAgreementCallback.onFailed("-1", "queryPrdInfo entity.getData is null");
            return;
        }

        String agreementInfo = prodInfoEntity.getData().getAgreementInfo();
        if (TextUtils.isEmpty(agreementInfo)) {
            LogUtil.logInfo(TAG, "queryDeviceAgreementInfo queryPrdInfo agreementInfo is empty");
            deviceAgreementCallback.onFailed("-1", "queryPrdInfo agreementInfo is empty");
            return;
        }
        deviceAgreementCallback.onSuccess(agreementInfo);
    }

    /**
     * Maps a transport failure to onFailed("-1", ...) with the throwable's message, or the text
     * null when there is no throwable; a null callback only gets the log line.
     */
    public static void onQueryDeviceAgreementError(DeviceAgreementCallback deviceAgreementCallback, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getDeviceLicense queryPrdInfo throwable " + (throwable != null ? throwable.getMessage() : "null"));
        if (deviceAgreementCallback == null) {
            return;
        }
        deviceAgreementCallback.onFailed("-1", "queryPrdInfo throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * Second step of revokeAuthorization. After the null, error-code and data checks, fastjson
     * parses the product's agreementInfo JSON array into AgreementListInfo objects, and their
     * agrNo values become the codes to delete. Example: [{"agrNo":"10"},{"agrNo":"20"}] gives
     * ["10", "20"]. Every failure reports -1, and for server errors the message includes the value
     * from ErrorUtil.getErrorResId.
     */
    public final void onRevokeAuthQueryPrdInfoSuccess(DealCompletedCallback completedCallback, Context context, String deviceKey,
                                                      ResponseEntity<ProdInfo> prodInfoEntity) throws Throwable {
        LogUtil.logInfo(TAG,  "revokeAuthorization queryPrdInfo success");
        if (prodInfoEntity == null) {
            LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo entity is null");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice queryPrdInfo entity is null");
            return;
        }

        LogUtil.logInfo(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo errorCode = " + prodInfoEntity.getErrorCode());
        if (!"0".equals(prodInfoEntity.getErrorCode())) {
            LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo errorTips = " + ErrorUtil.getErrorResId(prodInfoEntity.getErrorCode()));
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice queryPrdInfo errorTips = " + ErrorUtil.getErrorResId(prodInfoEntity.getErrorCode()));
            return;
        }

        if (prodInfoEntity.getData() == null) {
            LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo entity.getData is null");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice queryPrdInfo entity.getData is null");
            return;
        }

        String agreementInfo = prodInfoEntity.getData().getAgreementInfo();
        if (TextUtils.isEmpty(agreementInfo)) {
            LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo agreementInfo is null");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice queryPrdInfo agreementInfo is null");
            return;
        }

        List<AgreementListInfo> agreementListInfoList = JSON.parseArray(agreementInfo, AgreementListInfo.class);
        ArrayList<String> types = new ArrayList<>();
        // Null array entries are skipped, but an entry with a null agrNo is still added, so the
        // empty check below only catches arrays with no non-null entries.
        for (AgreementListInfo agreementListInfo : agreementListInfoList) {
            if (agreementListInfo == null) {
                continue;
            }
            types.add(agreementListInfo.getAgrNo());
        }

        if (ArrayUtils.isEmptyCollection(types)) {
            LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo types is null");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice queryPrdInfo types is null");
            return;
        }

        // isMarketInternal() selects getAgreementLanguage, otherwise getLegacyAgreementLanguage;
        // revokeDeviceSign and the watch flow pick the language the same way.
        String language = BuildConfigUtil.getInstance().isMarketInternal() ? ApkUtil.getAgreementLanguage(context) :
                ApkUtil.getLegacyAgreementLanguage(context);
        AppProxyUtil.getProxy().delIotDeviceSign(deviceKey, CountryUtil.getRegionCode(), language, types,
                entity -> onDelIotDeviceSignSuccess(completedCallback, entity),
                throwable -> onDelIotDeviceSignError(completedCallback, throwable));
    }

    /**
     * Any failure of the product query ends revokeAuthorization with -1 and the throwable's
     * message.
     */
    public final void onRevokeAuthQueryPrdInfoError(DealCompletedCallback completedCallback, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice queryPrdInfo throwable " + (throwable != null ? throwable.getMessage() : "null"));
        invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice queryPrdInfo throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * Final step of revokeAuthorization: only error code "0" from delIotDeviceSign reports 0,
     * while a null response or any other code reports -1.
     */
    public final void onDelIotDeviceSignSuccess(DealCompletedCallback completedCallback, AmsResponseEntity amsResponseEntity) throws Throwable {
        LogUtil.logInfo(TAG,  "revokeAuthorizationAndDeleteDevice revokeDeviceSign success");
        if (amsResponseEntity == null) {
            LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice delIotDeviceSign entity is null");
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice delIotDeviceSign entity is null");
            return;
        }
        LogUtil.logInfo(TAG, "revokeAuthorizationAndDeleteDevice delIotDeviceSign errorCode = " + amsResponseEntity.getErrorCode());
        if (!"0".equals(amsResponseEntity.getErrorCode())) {
            invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice delIotDeviceSign errorCode = " + amsResponseEntity.getErrorCode());
            return;
        }

        invokeCompletionCallback(completedCallback, 0, null);
    }

    public final void onDelIotDeviceSignError(DealCompletedCallback completedCallback, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "revokeAuthorizationAndDeleteDevice delIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
        invokeCompletionCallback(completedCallback, -1, "revokeAuthorizationAndDeleteDevice delIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * Reports success to the caller as soon as the save succeeds, and then starts the revoke. The
     * revoke's result never reaches completedCallback; onRevokeDeviceSignResult and
     * onRevokeDeviceSignError only log it. The deviceKey parameter receives the oldProdId passed
     * to saveSignAndRevokeAuthorization, so the revoke targets that key.
     */
    public final void onSaveSignAndRevokeAuthSuccess(DealCompletedCallback completedCallback, Context context, String deviceKey,
                                                     ArrayList<String> oldDeviceSignCodes, AmsResponseEntity amsResponseEntity) throws Throwable {
        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization success");
        if (amsResponseEntity == null) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization amsEntity is null");
            invokeCompletionCallback(completedCallback, -1, null);
            return;
        }
        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization errorCode = " + amsResponseEntity.getErrorCode());

        // Only a save with code "0" leads to the revoke. A null response, any other code, or a
        // transport failure in onSaveSignAndRevokeAuthError reports -1, and no revoke is sent.
        if (!"0".equals(amsResponseEntity.getErrorCode())) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization errorTips = " + ErrorUtil.getErrorResId(amsResponseEntity.getErrorCode()));
            invokeCompletionCallback(completedCallback, -1, null);
            return;
        }

        // 无论后续是否revoke成功统一返回成功
        invokeCompletionCallback(completedCallback, 0, null);

        // If this callback arrives on the main thread, revokeDeviceSign re-posts itself to the
        // pool before it calls the proxy.
        revokeDeviceSign(context, deviceKey, oldDeviceSignCodes);
    }

    public final void onSaveSignAndRevokeAuthError(DealCompletedCallback completedCallback, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "saveSignAndRevokeAuthorization throwable " + (throwable != null ? throwable.getMessage() : "null"));
        invokeCompletionCallback(completedCallback, -1, null);
    }

    /**
     * errorCode starts at -1 and becomes 0 only when the response code is exactly "0". Any other
     * code is logged with its ErrorUtil value and reported as -1, and the message passed on is
     * always null.
     */
    public final void onSaveIotDeviceSignSuccess(DealCompletedCallback completedCallback, AmsResponseEntity amsResponseEntity) throws Throwable {
        int errorCode = -1;
        LogUtil.logInfo(TAG, "saveIotDeviceSign success");
        if (amsResponseEntity == null) {
            LogUtil.logError(TAG, "saveIotDeviceSign amsEntity is null");
            invokeCompletionCallback(completedCallback, -1, null);
            return;
        }
        LogUtil.logInfo(TAG, "saveIotDeviceSign errorCode = " + amsResponseEntity.getErrorCode());
        if (!"0".equals(amsResponseEntity.getErrorCode())) {
            LogUtil.logInfo(TAG, "saveIotDeviceSign errorTips = " + ErrorUtil.getErrorResId(amsResponseEntity.getErrorCode()));
        } else {
            errorCode = 0;
        }
        LogUtil.logInfo(TAG, "saveIotDeviceSign errorCode = " + errorCode);
        invokeCompletionCallback(completedCallback, errorCode, null);
    }

    public final void onSaveIotDeviceSignError(DealCompletedCallback completedCallback, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "saveIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
        invokeCompletionCallback(completedCallback, -1, null);
    }

    /**
     * Log-only end of the revoke started by onSaveSignAndRevokeAuthSuccess; whatever the code,
     * nothing is reported to any caller.
     */
    public static void onRevokeDeviceSignResult(AmsResponseEntity amsResponseEntity) throws Throwable {
        if (amsResponseEntity == null) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign entity is null");
            return;
        }
        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign errorCode = " + amsResponseEntity.getErrorCode());
        if (!"0".equals(amsResponseEntity.getErrorCode())) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign errorTips");
            return;
        }

        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign success");
    }

    public static void onRevokeDeviceSignError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * Deletes oldDeviceSignCodes for oldDeviceKey in the current region, using the app's agreement
     * language. It takes no callback: a null context, an empty key or an empty code list returns
     * after a log, and the proxy's result is only logged. Like the other entry points, it re-posts
     * itself when it is on the main thread.
     */
    public final void revokeDeviceSign(final Context context, final String oldDeviceKey, final ArrayList<String> oldDeviceSignCodes) {
        if (SysUtil.isMainThread()) {
            LogUtil.logInfo(TAG, "revokeDeviceSign is main thread");
            ThreadPoolManager.getInstance().execute(() -> runRevokeDeviceSign(context, oldDeviceKey, oldDeviceSignCodes));
            return;
        }

        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign start");
        if (context == null) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign context is null");
            return;
        }

        if (TextUtils.isEmpty(oldDeviceKey)) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign deviceId is empty");
            return;
        }

        if (ArrayUtils.isEmptyCollection(oldDeviceSignCodes)) {
            LogUtil.logError(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign typesList is empty");
            return;
        }

        String language = BuildConfigUtil.getInstance().isMarketInternal() ?
                ApkUtil.getAgreementLanguage(context) :
                ApkUtil.getLegacyAgreementLanguage(context);
        LogUtil.logInfo(TAG, "saveSignAndRevokeAuthorization revokeDeviceSign language = " + language);

        AppProxyUtil.getProxy().delIotDeviceSign(oldDeviceKey, CountryUtil.getRegionCode(), language, oldDeviceSignCodes,
                entity -> onRevokeDeviceSignResult(entity),
                throwable -> onRevokeDeviceSignError(throwable));
    }

    /**
     * Result of the change query sent by queryChangeSign. A null response or a code other than "0"
     * reports -1. Otherwise dispatchSignInfos builds the change dialog from signInfoList and the
     * response's notices. When dispatchSignInfos returns true no completion call is made here, and
     * when it finds no outdated record it returns false and -1 is reported.
     */
    public final void onQueryChangeSignSuccess(SingleTaskDealCompletedCallback completedCallback, Context context, String deviceKey, String thirdId, String agreementLanguage, String countryCode, List<SignInfo> signInfoList, boolean isThirdPlugin, String actionRequest, AmsResponseEntity amsResponseEntity) throws Throwable {
        LogUtil.logInfo(TAG, "queryChangeSign success");
        if (amsResponseEntity == null) {
            LogUtil.logInfo(TAG, "queryChangeSign amsResponseEntity is null");
            invokeCompletionCallback(completedCallback, -1, "queryChangeSign amsResponseEntity is null");
            return;
        }
        LogUtil.logInfo(TAG, "queryChangeSign  errorCode = " + amsResponseEntity.getErrorCode());
        if (!"0".equals(amsResponseEntity.getErrorCode())) {
            LogUtil.logInfo(TAG, "queryChangeSign errorTips = " + ErrorUtil.getErrorResId(amsResponseEntity.getErrorCode()));
            invokeCompletionCallback(completedCallback, -1, "queryChangeSign errorTips = " + ErrorUtil.getErrorResId(amsResponseEntity.getErrorCode()));
            return;
        }

        if (dispatchSignInfos(context, deviceKey, completedCallback, thirdId, agreementLanguage, countryCode, signInfoList, amsResponseEntity, isThirdPlugin, actionRequest)) {
            LogUtil.logInfo(TAG, "queryChangeSign forSignInfos is true");
            return;
        }

        LogUtil.logInfo(TAG, "queryChangeSign forSignInfos is false");

        invokeCompletionCallback(completedCallback, -1, "queryChangeSign forSignInfos is false");
    }

    /**
     * The callback gets a fixed message without the throwable's text; that text only goes to the
     * log, which is written after the callback runs.
     */
    public final void onQueryChangeSignError(SingleTaskDealCompletedCallback completedCallback, Throwable throwable) throws Throwable {
        invokeCompletionCallback(completedCallback, -1, "queryChangeSign throwable");
        LogUtil.logError(TAG, "queryChangeSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * First callback of queryDeviceSign. A null response, or a code other than "0", ends the flow
     * with -1 and a message built from ErrorUtil.getErrorResId. Otherwise the response's sign
     * records go to handlePrivacyInfo with every other argument unchanged, and a null record list
     * there takes the no-records branch.
     */
    public final void onQueryIotDeviceSignSuccess(SingleTaskDealCompletedCallback completedCallback, Context context, String prdId, String deviceKey, int requestType, String thirdId, List<AgreementListInfo> agreementListInfo, ArrayList<String> typesList, String agreementLanguage, String countryCode, String deviceVersion, boolean isThirdPlugin, String actionRequest, AmsResponseEntity amsResponseEntity) throws Throwable {
        LogUtil.logInfo(TAG,  "queryIotDeviceLicense queryIotDeviceSign success");
        if (amsResponseEntity == null) {
            LogUtil.logError(TAG, "queryIotDeviceLicense queryIotDeviceSign signEntity is null");
            invokeCompletionCallback(completedCallback, -1, "queryIotDeviceLicense queryIotDeviceSign signEntity is null");
            return;
        }

        LogUtil.logInfo(TAG,  "queryIotDeviceLicense queryIotDeviceSign errorCode = " + amsResponseEntity.getErrorCode());
        if (!"0".equals(amsResponseEntity.getErrorCode())) {
            LogUtil.logInfo(TAG, "queryIotDeviceLicense queryIotDeviceSign errorTips = " + ErrorUtil.getErrorResId(amsResponseEntity.getErrorCode()));
            invokeCompletionCallback(completedCallback, -1, "queryIotDeviceLicense queryIotDeviceSign errorTips = " + ErrorUtil.getErrorResId(amsResponseEntity.getErrorCode()));
            return;
        }

        handlePrivacyInfo(context, prdId, deviceKey, requestType, completedCallback, thirdId, agreementListInfo, typesList, agreementLanguage, countryCode, deviceVersion, amsResponseEntity.getSignInfo(), isThirdPlugin, actionRequest);
    }

    /**
     * Transport failure of the sign query; like onQueryChangeSignError, the callback gets a fixed
     * message and the throwable's text is only logged.
     */
    public final void onQueryIotDeviceLicenseError(SingleTaskDealCompletedCallback completedCallback, Throwable throwable) throws Throwable {
        invokeCompletionCallback(completedCallback, -1, "queryIotDeviceLicense queryIotDeviceSign throwable");
        LogUtil.logError(TAG, "queryIotDeviceLicense queryIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    // 查询手表隐私
    public final void onQueryPrdInfoForWatchAgree(Context context, String deviceKey, ResponseEntity<ProductSimpleEntity> prodInfoEntity) throws Throwable {
        // Receives the product entry from queryPrdInfoAndName, so it runs on the main thread
        // because of observeOn there. After the null, error-code and data checks, it parses
        // agreementInfo into AgreementListInfo objects and collects their agrNo values. It then
        // calls saveSignAndRevokeAuthorization for deviceKey with the literal "tempDeviceId" as
        // oldProdId and a null callback, so that call's result is only logged. Since it is on the
        // main thread, saveSignAndRevokeAuthorization re-posts itself to the pool.
        if (prodInfoEntity == null) {
            LogUtil.logError(TAG, "querySignWatchAgree queryPrdInfo entity is null");
            return;
        }

        LogUtil.logInfo(TAG,  "queryIotDeviceLicense queryPrdInfo errorCode = " + prodInfoEntity.getErrorCode());
        if (!"0".equals(prodInfoEntity.getErrorCode())) {
            LogUtil.logError(TAG, "queryIotDeviceLicense queryPrdInfo errorTips = " + ErrorUtil.getErrorResId(prodInfoEntity.getErrorCode()));
            return;
        }

        if (prodInfoEntity.getData() == null) {
            LogUtil.logError(TAG, "queryIotDeviceLicense queryPrdInfo entity.getData is null");
            return;
        }

        String agreementInfo = prodInfoEntity.getData().getAgreementInfo();
        LogUtil.logInfo(TAG, "queryIotDeviceLicense queryPrdInfo agreementInfo is " + agreementInfo);
        if (TextUtils.isEmpty(agreementInfo)) {
            return;
        }
        List<AgreementListInfo> agreementListInfo = JSON.parseArray(agreementInfo, AgreementListInfo.class);
        final ArrayList<String> typesList = new ArrayList<>();
        for (AgreementListInfo agreement : agreementListInfo) {
            if (agreement == null) {
                continue;
            }
            // setLanguage stores the language with underscores turned into hyphens, so a value
            // such as en_GB is stored as en-GB; a null language would make replace throw.
            String agreementLanguage = BuildConfigUtil.getInstance().isMarketInternal() ? ApkUtil.getAgreementLanguage(context) :
                    ApkUtil.getLegacyAgreementLanguage(context);
            agreement.setLanguage(agreementLanguage.replace('_', '-'));
            typesList.add(agreement.getAgrNo());
        }

        saveSignAndRevokeAuthorization(context, deviceKey, "tempDeviceId", typesList, null);
    }

    // 查询手表隐私
    public final void queryIotDeviceSignForWatch(Context context, String prdId, String deviceKey, AmsResponseEntity signEntity) throws Throwable {
        // Continues the watch flow. A null response or a code other than "0" ends it with a log.
        // Only the first sign record is consulted: if there is none, or it is not agreed, the
        // product info is loaded (with the prdName display key, not the smart-infrared one) and
        // onQueryPrdInfoForWatchAgree re-signs. When the first record is agreed, nothing further
        // happens.
        if (signEntity == null) {
            LogUtil.logError(TAG, "querySignWatchAgree queryIotDeviceSign signEntity is null");
            return;
        }

        LogUtil.logInfo(TAG,  "querySignWatchAgree queryIotDeviceSign errorCode = " + signEntity.getErrorCode());
        if (!"0".equals(signEntity.getErrorCode())) {
            LogUtil.logInfo(TAG, "querySignWatchAgree queryIotDeviceSign errorTips = " + ErrorUtil.getErrorResId(signEntity.getErrorCode()));
            return;
        }

        List<SignInfo> signInfo = signEntity.getSignInfo();
        if (signInfo == null || signInfo.isEmpty() || !signInfo.get(0).isAgree()) {
            // 未同意所有的隐私协议，则查询云端是否有授权协议版本
            queryPrdInfoAndName(context, prdId, false, prodInfoEntity -> onQueryPrdInfoForWatchAgree(context, deviceKey, prodInfoEntity),
                    throwable -> onQueryPrdInfoAndNameError(throwable));
        }
    }

    /**
     * Log-only error handlers of the watch flow; querySignWatchAgree has no callback, so neither
     * handler reports anything further.
     */
    public static void onQueryPrdInfoAndNameError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "querySignWatchAgree queryPrdInfoAndName throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    public static void onQueryIotDeviceSignError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "querySignWatchAgree queryIotDeviceSign throwable " + (throwable != null ? throwable.getMessage() : "null"));
    }

    /**
     * The run* methods are the targets of the lambdas posted to ThreadPoolManager. Each calls its
     * public entry point again, which now passes the main-thread check and goes on to the proxy
     * call.
     */
    public final void runQueryPrdInfoAndName(Context mContext, String prodId, boolean isSmartInfrared, Consumer<ResponseEntity<ProductSimpleEntity>> prodInfoConsumer, Consumer<Throwable> throwableConsumer) {
        queryPrdInfoAndName(mContext, prodId, isSmartInfrared, prodInfoConsumer, throwableConsumer);
    }

    public final void runQuerySignWatchAgree(Context mContext, String deviceKey, String prdId) {
        querySignWatchAgree(mContext, deviceKey, prdId);
    }

    public final void runRevokeAuthorization(Context context, String prodId, String deviceKey, DealCompletedCallback completedCallback) {
        revokeAuthorization(context, prodId, deviceKey, completedCallback);
    }

    public final void runSaveSignAndRevokeAuthorization(Context context, String oldDeviceKey, String oldProdId, ArrayList<String> oldDeviceSignCodes, DealCompletedCallback completedCallback) {
        saveSignAndRevokeAuthorization(context, oldDeviceKey, oldProdId, oldDeviceSignCodes, completedCallback);
    }

    public final void runRevokeDeviceSign(Context context, String oldDeviceKey, ArrayList<String> oldDeviceSignCodes) {
        revokeDeviceSign(context, oldDeviceKey, oldDeviceSignCodes);
    }

    public final void runSaveIotDeviceSign(Context context, String deviceKey, List<String> authCodes, boolean isThirdPlugin, DealCompletedCallback completedCallback) {
        saveIotDeviceSign(context, deviceKey, authCodes, isThirdPlugin, completedCallback);
    }

    /**
     * The raw List and ArrayList parameters accept the typed arguments from queryDeviceSign's
     * lambda and hand them back unchanged, an unchecked conversion that Java permits for raw
     * types.
     */
    public final void runQueryDeviceSign(Context context, String prdId, String deviceKey, int requestType, SingleTaskDealCompletedCallback completedCallback, String thirdId, List agreementListInfo, ArrayList typesList, String agreementLanguage, String countryCode, String deviceVersion, boolean isThirdPlugin, String actionRequest) {
        queryDeviceSign(context, prdId, deviceKey, requestType, completedCallback, thirdId, agreementListInfo, typesList, agreementLanguage, countryCode, deviceVersion, isThirdPlugin, actionRequest);
    }

    /**
     * Same raw-type forwarding as runQueryDeviceSign. The boolean from queryChangeSign is dropped
     * here, since no caller on the pool thread reads it.
     */
    public final void runQueryChangeSign(Context context, String deviceKey, SingleTaskDealCompletedCallback completedCallback, String thirdId, List agreementListInfo, String agreementLanguage, String countryCode, List signInfo, SignInfo signInfoType, boolean isThirdPlugin, String actionRequest) {
        queryChangeSign(context, deviceKey, completedCallback, thirdId, agreementListInfo, agreementLanguage, countryCode, signInfo, signInfoType, isThirdPlugin, actionRequest);
    }

    /**
     * Pool-thread re-entry for queryDeviceAgreement, which has no argument checks and goes
     * straight to queryPrdInfo.
     */
    public final void runQueryDeviceAgreement(String prdId, DeviceAgreementCallback deviceAgreementCallback) {
        queryDeviceAgreement(prdId, deviceAgreementCallback);
    }
}
